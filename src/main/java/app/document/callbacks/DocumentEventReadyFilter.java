package app.document.callbacks;

import d.a.m.c_2;

public final class DocumentEventReadyFilter implements c_2 {
    public final DocumentPresenter presenter;

    public DocumentEventReadyFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(final Object document) {
        return presenter.isViewAttached();
    }
}
