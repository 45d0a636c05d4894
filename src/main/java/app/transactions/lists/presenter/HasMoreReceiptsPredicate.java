package app.transactions.lists.presenter;

import d.a.m.c_2;

/**
 * Same attached-view gate. It returns false once the view has detached.
 */
public final class HasMoreReceiptsPredicate implements c_2 {
    public final DocumentsPresenter presenter;

    public HasMoreReceiptsPredicate(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object it) {
        return presenter.isViewAttached();
    }
}
