package app.document.callbacks;

import app.api.payload.DocumentReference;
import d.a.m.b_2;

/**
 * Save callback. The type byte fixed at construction goes unchanged to showStatus, together with
 * the returned reference.
 */
public final class TypedSaveHandler implements b_2 {
    public final DocumentPresenter presenter;
    public final byte type;
    public TypedSaveHandler(DocumentPresenter presenter, byte type) {
        this.presenter = presenter;
        this.type = type;
    }
    @Override
    public void a(final Object result) {
        final DocumentReference value = (DocumentReference) result;
        presenter.view.hideProgress();
        presenter.view.showStatus(value, type) ;
    }
}
