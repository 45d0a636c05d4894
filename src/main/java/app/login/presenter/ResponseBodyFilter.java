package app.login.presenter;

import d.a.m.c_2;

public final class ResponseBodyFilter implements c_2 {

    private final LoginPresenter presenter;

    public ResponseBodyFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(final Object obj) {
        return this.presenter.isViewAttached();
    }
}
