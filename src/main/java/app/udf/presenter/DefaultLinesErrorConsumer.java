/*
 * Error handler for loading default line values. It hides progress and passes the error to the
 * presenter's handleError with a retry that calls loadDefaultLineValues again.
 */
package app.udf.presenter;

import app.api.model.ExpenseLine;
import app.model.account.DravolinDocument;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DefaultLinesErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final DravolinDocument.TransactionHeader lineItem;
  public final String transactionType;
  public final ExpenseLine expenseLine;
  public final boolean useCache;
  public final int pageNumber;
  public final int pageSize;

  /**
   * Every argument of the failed request is captured so the retry can replay it exactly, including
   * page number and page size.
   */
  public DefaultLinesErrorConsumer(ExpenseLinePresenter presenter, DravolinDocument.TransactionHeader lineItem, String transactionType, ExpenseLine expenseLine, boolean useCache, int pageNumber, int pageSize) {
    this.presenter = presenter;
    this.lineItem = lineItem;
    this.transactionType = transactionType;
    this.expenseLine = expenseLine;
    this.useCache = useCache;
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    // The retry lambda reads only final fields, so it repeats the request as it stood at
    // construction.
    presenter.handleError(throwable, R.string.default_lines_error, () -> presenter.loadDefaultLineValues(lineItem, transactionType, expenseLine, useCache, pageNumber, pageSize));
  }
}
