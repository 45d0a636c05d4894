package app.login.presenter;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class ResetPasswordErrorHandler implements b_2 {

    private final LoginPresenter presenter;

    public ResetPasswordErrorHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(final Object obj) {
        final LoginPresenter presenter = this.presenter;
        final Throwable t = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(t, R.string.reset_password_error, null);
    }
}
