package app.document.callbacks;

import d.a.m.c_2;

public final class IsReadyFilter implements c_2 {
    public final DocumentPresenter presenter;

    public IsReadyFilter(DocumentPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * The item is ignored. It passes only while the presenter's view is attached.
     */
    @Override
    public boolean a(final Object document) {
        return presenter.isViewAttached();
    }
}
