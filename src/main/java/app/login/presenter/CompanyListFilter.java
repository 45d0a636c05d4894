package app.login.presenter;

import d.a.m.c_2;

public final class CompanyListFilter implements c_2 {
    public final LoginPresenter presenter;

    @Override
    public final boolean a(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public CompanyListFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
