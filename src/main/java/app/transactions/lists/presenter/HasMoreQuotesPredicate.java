/*
 * Filters a stream so items pass only while the presenter's view is attached; the tested item
 * itself is never examined.
 */
package app.transactions.lists.presenter;

import io.reactivex.functions.Predicate;

public final class HasMoreQuotesPredicate implements Predicate {
    public final DocumentsPresenter presenter;

    public HasMoreQuotesPredicate(DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object it) {
        return presenter.isViewAttached();
    }
}
