/*
 * Receives the callback UserProfileSuccessHandler makes once settings load with navigate true.
 */
package app.profile.view;

import app.auth.flow.MvpView;

public interface ProfileView extends MvpView {
    void onSettingsLoaded();
}
