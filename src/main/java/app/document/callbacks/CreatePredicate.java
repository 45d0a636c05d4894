package app.document.callbacks;

import app.client.mobile.api.model.TransactionDocument;
import d.a.m.Predicate;

/**
 * Accepts a value only while the view is attached. The created document is ignored.
 */
public final class CreatePredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        DocumentPresenter presenter = this.presenter;
        TransactionDocument it = (TransactionDocument) parent;
        return presenter.isViewAttached();
    }

    public CreatePredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
