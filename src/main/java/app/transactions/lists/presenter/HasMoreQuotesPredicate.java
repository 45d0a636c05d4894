package app.transactions.lists.presenter;

import d.a.m.c_2;

/**
 * Lets items through only while the view is attached. The item value plays no part.
 */
public final class HasMoreQuotesPredicate implements c_2 {
    public final DocumentsPresenter presenter;

    public HasMoreQuotesPredicate(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object it) {
        return presenter.isViewAttached();
    }
}
