package app.login.presenter;

import d.a.m.c_2;

public final class AuthenticatedFilter implements c_2 {
    public final LoginPresenter presenter;

    @Override
    public final boolean a(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public AuthenticatedFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
