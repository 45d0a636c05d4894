package app.customer.presenter;

import d.a.m.c_2;

public final class ActiveSessionFilter implements c_2 {
    public final PrivaDexListPresenter presenter;

    @Override
    public final boolean a(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public ActiveSessionFilter(final PrivaDexListPresenter presenter) {
        this.presenter = presenter;
    }
}
