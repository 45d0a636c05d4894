package app.profile.presenter;

import app.auth.flow.BasePresenter;
import app.profile.view.ProfileView;

import d.a.j.a.a_2;

public class UserProfilePresenter extends BasePresenter<ProfileView> {
    public UserProfilePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * refresh goes to both handlers: it decides whether success calls onSettingsLoaded, and it is
     * kept for the retry.
     */
    public void loadUserSettings(boolean refresh) {
        disposables.c(getApiService().getUserSettings()
                .b(a_2.a())
                .f(getScheduler())
                .a(new UserProfilePredicate(this))
                .c(new UserProfileSuccessHandler(this, refresh),
                        new UserProfileErrorHandler(this, refresh)));
    }
}
