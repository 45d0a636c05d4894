package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.tax.Department;
import app.tax.Departments;
import d.a.m.b_2;

import java.util.TreeMap;

/**
 * Rebuilds the cached department list from a lookup, then updates the view.
 */
public final class DepartmentsSuccess implements b_2<Departments> {

    public final TimesheetLinesPresenter presenter;

    public DepartmentsSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Departments list) {
        // Codes are keyed as strings in text order. A repeated code keeps its last name.
        TreeMap<String, String> departments = new TreeMap<>();
        for (Department department : list.getDepartments()) {
            departments.put("" + department.getCdCode(), department.getCdName());
        }
        LookupCache.INSTANCE.setDepartmentsList(departments);
        presenter.view.showDepartments();
        presenter.view.hideProgress();
    }
}
