/*
 * Filter in DocumentPresenter.saveDocument that lets the saved document reach DocumentSaveConsumer
 * only while presenter.isViewAttached() is true.
 */
package app.document.callbacks;

import app.model.account.DravolinDocument;
import io.reactivex.functions.Predicate;

public final class UpdatePredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        DravolinDocument it = (DravolinDocument) parent;
        return presenter.isViewAttached();
    }

    public UpdatePredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
