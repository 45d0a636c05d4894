package app.login.presenter;

import okhttp3.ResponseBody;

public class LoginPresenterObserver extends d.a.o.a_2 {
    public final LoginPresenter presenter;

    @Override
    public void a(final Throwable t) {
        this.presenter.view.resetForm();
    }

    @Override
    public void c(final Object o) {

        final ResponseBody responseBody = (ResponseBody) o;
        this.presenter.view.resetForm();
    }

    public LoginPresenterObserver(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
