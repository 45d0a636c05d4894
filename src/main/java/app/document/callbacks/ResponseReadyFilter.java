/*
 * Filter for document reference responses: an item passes only if the presenter's view is still
 * attached at that moment.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class ResponseReadyFilter implements Predicate {
    public final DocumentPresenter presenter;
    public ResponseReadyFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public boolean test(final Object documentReference) {
            return presenter.isViewAttached();
    }
}
