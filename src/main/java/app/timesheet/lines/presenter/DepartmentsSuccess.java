/*
 * Turns a department lookup response into a code-to-name map sorted by code, stores it in
 * LookupCache, then tells the view to show the departments and hide progress.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.tax.Department;
import app.tax.Departments;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class DepartmentsSuccess implements Consumer<Departments> {

    public final TimesheetLinesPresenter presenter;

    public DepartmentsSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Departments list) {
        TreeMap<String, String> departments = new TreeMap<>();
        for (Department department : list.getDepartments()) {
            // Concatenating with an empty string gives the code's string form as the key; a
            // repeated code keeps the last name.
            departments.put("" + department.getCdCode(), department.getCdName());
        }
        LookupCache.INSTANCE.setDepartmentsList(departments);
        presenter.view.showDepartments();
        presenter.view.hideProgress();
    }
}
