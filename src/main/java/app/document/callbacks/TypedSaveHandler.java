/*
 * Success callback for a save: it hides progress and passes the returned DocumentReference to the
 * view's showStatus together with the type byte fixed at construction.
 */
package app.document.callbacks;

import app.api.payload.DocumentReference;
import io.reactivex.functions.Consumer;

public final class TypedSaveHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final byte type;
    public TypedSaveHandler(DocumentPresenter presenter, byte type) {
        this.presenter = presenter;
        this.type = type;
    }
    @Override
    public void accept(final Object result) {
        final DocumentReference value = (DocumentReference) result;
        presenter.view.hideProgress();
        presenter.view.showStatus(value, type) ;
    }
}
