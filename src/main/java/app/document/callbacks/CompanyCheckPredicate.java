/*
 * Filter in DocumentPresenter.loadHeaderValues: the transaction record reaches the success handler
 * only while presenter.isViewAttached() is true, and the record itself is not examined.
 */
package app.document.callbacks;

import app.approval.TransactionRecord;
import io.reactivex.functions.Predicate;

public final class CompanyCheckPredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        TransactionRecord it = (TransactionRecord) parent;
        return presenter.isViewAttached();
    }

    public CompanyCheckPredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
