/*
 * Handles a failed user settings request by hiding progress and reporting the error with a retry
 * action.
 */
package app.login.presenter;

import app.model.account.UserProfile;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UserDetailsErrorHandler implements Consumer {

    private final LoginPresenter presenter;
    private final UserProfile userSession;

    public UserDetailsErrorHandler(final LoginPresenter presenter, final UserProfile userSession) {
        this.presenter = presenter;
        this.userSession = userSession;
    }

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        presenter.view.hideProgress();
        // The retry reruns loadUserSettings with the same login profile, so the success handler
        // still has the user name and company id it reads.
        presenter.handleError(t, R.string.user_details_error, () -> presenter.loadUserSettings(userSession));
    }
}
