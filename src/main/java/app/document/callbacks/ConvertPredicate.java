/*
 * Filter in DocumentPresenter.convertDocument2 that passes the returned document reference on only
 * while the presenter's view is attached, without reading it.
 */
package app.document.callbacks;

import app.api.payload.DocumentReference;
import io.reactivex.functions.Predicate;

public final class ConvertPredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        DocumentReference it = (DocumentReference) parent;
        return presenter.isViewAttached();
    }

    public ConvertPredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
