/*
 * Passes a transaction response through only while the presenter's view is attached, so a detached
 * view never receives line results.
 */
package app.udf.presenter;

import app.approval.TransactionResponse;
import io.reactivex.functions.Predicate;

public final class ValidStateFilter implements Predicate<TransactionResponse> {

  public final ExpenseLinePresenter presenter;

  public ValidStateFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(TransactionResponse transactionResponse) {
    return presenter.isViewAttached();
  }
}
