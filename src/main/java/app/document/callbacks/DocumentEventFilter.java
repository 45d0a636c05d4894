/*
 * Predicate for document events that returns whether the presenter's view is attached, whatever
 * document it receives.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class DocumentEventFilter implements Predicate {
    public final DocumentPresenter presenter;

    public DocumentEventFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object document) {
        return presenter.isViewAttached();
    }
}
