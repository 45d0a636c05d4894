/*
 * Lets a department lookup result through only while the presenter's view is attached, so
 * DepartmentsSuccess never updates a detached view.
 */
package app.timesheet.lines.presenter;

import app.tax.Departments;
import io.reactivex.functions.Predicate;

public final class DepartmentsFilter implements Predicate<Departments> {

    public final TimesheetLinesPresenter presenter;

    public DepartmentsFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Departments list) {
        return presenter.isViewAttached();
    }
}
