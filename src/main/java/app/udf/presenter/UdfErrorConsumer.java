/*
 * Error handler for loading user-defined fields. It hides progress and passes the error to the
 * presenter with a message resource and a retry that calls loadUserDefinedFields with the original
 * arguments.
 */
package app.udf.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UdfErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final String transactionType;
  public final boolean useCache;
  /**
   * The retry replays this value unchanged, so a retried load asks for the same page as the failed
   * one.
   */
  public final int pageNumber;

  public UdfErrorConsumer(ExpenseLinePresenter presenter, String transactionType, boolean useCache, int pageNumber) {
    this.presenter = presenter;
    this.transactionType = transactionType;
    this.useCache = useCache;
    this.pageNumber = pageNumber;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.udf_error, () -> presenter.loadUserDefinedFields(transactionType, useCache, pageNumber));
  }
}
