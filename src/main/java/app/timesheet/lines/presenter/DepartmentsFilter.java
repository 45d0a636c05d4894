package app.timesheet.lines.presenter;

import app.tax.Departments;
import d.a.m.c_2;

/**
 * Gate for department results, checking only view attachment.
 */
public final class DepartmentsFilter implements c_2<Departments> {

    public final TimesheetLinesPresenter presenter;

    public DepartmentsFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(Departments list) {
        return presenter.isViewAttached();
    }
}
