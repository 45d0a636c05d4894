/*
 * Handles a failed user-settings load by hiding progress and passing the error to handleError. It
 * uses the user-details message and a retry that calls loadUserSettings with the same refresh
 * flag.
 */
package app.profile.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UserProfileErrorHandler implements Consumer<Throwable> {
    public final UserProfilePresenter presenter;
    public final boolean refresh;

    public UserProfileErrorHandler(UserProfilePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.user_details_error, () -> presenter.loadUserSettings(refresh));
    }
}
