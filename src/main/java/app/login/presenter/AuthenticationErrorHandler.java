/*
 * Handles a failed login call by hiding progress and reporting the error with the authentication
 * message and no retry action.
 */
package app.login.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class AuthenticationErrorHandler implements Consumer {
    private final LoginPresenter presenter;

    public AuthenticationErrorHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(t, R.string.authentication_error, null);
    }
}
