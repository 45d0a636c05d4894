/*
 * Passes a department response on only while the presenter's view is attached; otherwise the
 * response is discarded before caching or view updates.
 */
package app.transaction.document.presenter;

import app.tax.Departments;

import io.reactivex.functions.Predicate;

public final class DepartmentsPredicate implements Predicate<Departments> {
    public final TransactionDocumentPresenter presenter;

    public DepartmentsPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Departments value) {
        return presenter.isViewAttached();
    }
}
