/*
 * Success consumer for lookupDepartments. It builds a String-keyed TreeMap from every returned
 * department, so the list is sorted by code and a repeated code keeps the last name. It hands the
 * map to LookupCache, then asks the view to show departments before hiding progress.
 */
package app.transaction.document.presenter;

import app.api.model.LookupCache;
import app.tax.Department;
import app.tax.Departments;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class DepartmentsLookupSuccess implements Consumer<Departments> {
    public final TransactionDocumentPresenter presenter;

    public DepartmentsLookupSuccess(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Departments value) {
        TreeMap<String, String> list = new TreeMap<>();
        //Populate department list
        for (Department department : value.getDepartments()) {
            list.put(department.getCdCode()+"", department.getCdName());
        }
        //Cache full list of departments
        LookupCache.INSTANCE.setDepartmentsList(list);
        ((OtherDetailsView) presenter.view).showDepartments();
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
