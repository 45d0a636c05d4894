/*
 * Handles a failed department lookup by hiding progress and passing the error to handleError with
 * a message resource and a retry that reruns lookupDepartment with the same full department code.
 */
package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class DepartmentLookupError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String departmentCode;

    public DepartmentLookupError(TimesheetLinesPresenter presenter, String departmentCode) {
        this.presenter = presenter;
        this.departmentCode = departmentCode;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.department_lookup_error,
                () -> presenter.lookupDepartment(departmentCode));
    }
}
