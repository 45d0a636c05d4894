/*
 * Error handler for an analysis code lookup. It hides progress and passes the error to the
 * presenter with a message resource and a retry that repeats the lookup with the same code.
 */
package app.udf.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class AnalysisLookupErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final String analysisCode;

  public AnalysisLookupErrorConsumer(ExpenseLinePresenter presenter, String analysisCode) {
    this.presenter = presenter;
    this.analysisCode = analysisCode;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.analysis_lookup_error, () -> presenter.lookupAnalysisCodes(analysisCode));
  }
}
