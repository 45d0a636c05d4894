/*
 * Lets a document event through only while the presenter still has an attached view; the event
 * value is ignored.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class DocumentEventReadyFilter implements Predicate {
    public final DocumentPresenter presenter;

    public DocumentEventReadyFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object document) {
        return presenter.isViewAttached();
    }
}
