package app.transaction.document.presenter;

import app.tax.Departments;

import d.a.m.c_2;

public final class DepartmentsPredicate implements c_2<Departments> {
    public final TransactionDocumentPresenter presenter;

    public DepartmentsPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the presenter's view is attached. The department list itself is not
     * inspected.
     */
    @Override
    public final boolean a(Departments value) {
        return presenter.isViewAttached();
    }
}
