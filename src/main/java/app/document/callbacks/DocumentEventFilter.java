package app.document.callbacks;

import d.a.m.c_2;

public final class DocumentEventFilter implements c_2 {
    public final DocumentPresenter presenter;

    public DocumentEventFilter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(final Object document) {
        return presenter.isViewAttached();
    }
}
