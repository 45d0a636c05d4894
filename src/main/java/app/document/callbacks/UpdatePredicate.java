package app.document.callbacks;

import app.client.mobile.api.model.TransactionDocument;
import d.a.m.Predicate;

/**
 * Accepts a value only while the view is attached. The saved document is not inspected.
 */
public final class UpdatePredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        DocumentPresenter presenter = this.presenter;
        TransactionDocument it = (TransactionDocument) parent;
        return presenter.isViewAttached();
    }

    public UpdatePredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
