/*
 * Passes an expense type list through only while the presenter's view is attached, dropping
 * results that arrive after detach.
 */
package app.udf.presenter;

import app.approval.ExpenseTypeList;
import io.reactivex.functions.Predicate;

public final class ActiveStateFilter implements Predicate<ExpenseTypeList> {

  public final ExpenseLinePresenter presenter;

  public ActiveStateFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(ExpenseTypeList expenseTypeList) {
    return presenter.isViewAttached();
  }
}
