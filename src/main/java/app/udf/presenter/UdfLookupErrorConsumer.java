/*
 * Error handler for a UDF lookup. It hides progress and passes the error to the presenter with a
 * message resource and a retry that repeats the lookup with the same code.
 */
package app.udf.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UdfLookupErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final String lookupCode;

  public UdfLookupErrorConsumer(ExpenseLinePresenter presenter, String lookupCode) {
    this.presenter = presenter;
    this.lookupCode = lookupCode;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.udf_lookup_error, () -> presenter.lookupUserDefinedEnabled(lookupCode));
  }
}
