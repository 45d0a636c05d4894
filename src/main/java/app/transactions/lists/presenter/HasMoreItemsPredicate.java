package app.transactions.lists.presenter;

import d.a.m.c_2;

/**
 * Passes an item only while the presenter's view is attached. The item itself is ignored.
 */
public final class HasMoreItemsPredicate implements c_2 {
    public final DocumentsPresenter presenter;

    public HasMoreItemsPredicate(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns false after the view detaches, so nothing reaches a view that is gone.
     */
    @Override
    public final boolean a(Object it) {
        return presenter.isViewAttached();
    }
}
