/*
 * Filter in DocumentPresenter.createDocument2 that lets the created document reach
 * CreatedDocumentConsumer only while presenter.isViewAttached() is true.
 */
package app.document.callbacks;

import app.model.account.DravolinDocument;
import io.reactivex.functions.Predicate;

public final class CreatePredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        DravolinDocument it = (DravolinDocument) parent;
        return presenter.isViewAttached();
    }

    public CreatePredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
