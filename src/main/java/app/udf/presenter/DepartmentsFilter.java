/*
 * Passes a departments result through only while the presenter's view is attached, dropping
 * results that arrive after detach.
 */
package app.udf.presenter;

import app.tax.Departments;
import io.reactivex.functions.Predicate;

public final class DepartmentsFilter implements Predicate<Departments> {

  public final ExpenseLinePresenter presenter;

  public DepartmentsFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(Departments departments) {
    return presenter.isViewAttached();
  }
}
