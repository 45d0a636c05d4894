/*
 * Loads the user's settings from the API and routes the result through a view-attached filter. A
 * success handler then caches the user, and failures go to an error handler with retry. The
 * refresh flag is passed to both handlers, so a retry keeps the same behaviour.
 */
package app.profile.presenter;

import app.auth.flow.BasePresenter;
import app.profile.view.ProfileView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserProfilePresenter extends BasePresenter<ProfileView> {
    public UserProfilePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * The refresh flag decides whether the success handler calls onSettingsLoaded; the cache is
     * written either way.
     */
    public void loadUserSettings(boolean refresh) {
        disposables.add(getApiService().getUserSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new UserProfilePredicate(this))
                .subscribe(new UserProfileSuccessHandler(this, refresh),
                        new UserProfileErrorHandler(this, refresh)));
    }
}
