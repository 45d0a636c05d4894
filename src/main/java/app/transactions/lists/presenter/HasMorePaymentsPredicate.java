package app.transactions.lists.presenter;

import d.a.m.c_2;

/**
 * Same gate as the other predicates: true only while the view is attached, whatever the item.
 */
public final class HasMorePaymentsPredicate implements c_2 {
    public final DocumentsPresenter presenter;

    public HasMorePaymentsPredicate(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object it) {
        return presenter.isViewAttached();
    }
}
