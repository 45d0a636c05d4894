package app.login.presenter;

import okhttp3.ResponseBody;

import d.a.m.b_2;

public final class ResponseLoadHandler implements b_2 {

    private final LoginPresenter presenter;

    public ResponseLoadHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(final Object obj) {
        final LoginPresenter presenter = this.presenter;
        final ResponseBody tokenResponse = (ResponseBody) obj;
        presenter.view.showHome();
    }
}
