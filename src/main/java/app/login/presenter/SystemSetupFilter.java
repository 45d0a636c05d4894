package app.login.presenter;

import d.a.m.c_2;

public final class SystemSetupFilter implements c_2 {
    public final LoginPresenter presenter;

    @Override
    public final boolean a(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public SystemSetupFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
