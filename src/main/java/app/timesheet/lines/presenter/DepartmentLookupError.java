package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import d.a.m.b_2;

/**
 * Handles a failed department lookup.
 */
public final class DepartmentLookupError implements b_2<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String departmentCode;

    public DepartmentLookupError(TimesheetLinesPresenter presenter, String departmentCode) {
        this.presenter = presenter;
        this.departmentCode = departmentCode;
    }

    @Override
    public void a(Throwable throwable) {
        presenter.view.hideProgress();
        // The callback repeats the lookup with the original code, which is trimmed again.
        presenter.handleError(throwable, R.string.department_lookup_error,
                () -> presenter.lookupDepartment(departmentCode));
    }
}
