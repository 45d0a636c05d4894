/*
 * Error handler for a department lookup. It hides progress and passes the error to the presenter
 * with a message resource and a retry that looks up the same department code again.
 */
package app.udf.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DepartmentLookupErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final String departmentCode;

  public DepartmentLookupErrorConsumer(ExpenseLinePresenter presenter, String departmentCode) {
    this.presenter = presenter;
    this.departmentCode = departmentCode;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.department_lookup_error, () -> presenter.lookupDepartments(departmentCode));
  }
}
