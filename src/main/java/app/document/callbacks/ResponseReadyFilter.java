package app.document.callbacks;

import d.a.m.c_2;

public final class ResponseReadyFilter implements c_2 {
    public final DocumentPresenter presenter;
    public ResponseReadyFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public boolean a(final Object documentReference) {
            // The response is ignored. It passes only while a view is attached.
            return presenter.isViewAttached();
    }
}
