/*
 * Handles a failed password reset request by hiding progress and reporting the error under the
 * reset password message, without a retry action.
 */
package app.login.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ResetPasswordErrorHandler implements Consumer {

    private final LoginPresenter presenter;

    public ResetPasswordErrorHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(t, R.string.reset_password_error, null);
    }
}
