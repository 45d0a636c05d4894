/*
 * Stores each loaded User in LookupCache.INSTANCE, then calls onSettingsLoaded on the view only
 * when navigate is true. UserProfilePresenter passes its refresh flag as navigate, so a load with
 * false just refreshes the cache.
 */
package app.profile.presenter;

import app.api.model.LookupCache;
import app.employee.settings.User;
import app.profile.view.ProfileView;

import io.reactivex.functions.Consumer;

public final class UserProfileSuccessHandler implements Consumer<User> {
    public final UserProfilePresenter presenter;
    public final boolean navigate;

    public UserProfileSuccessHandler(UserProfilePresenter presenter, boolean navigate) {
        this.presenter = presenter;
        this.navigate = navigate;
    }

    @Override
    public final void accept(User user) {
        LookupCache.INSTANCE.setUserProfile(user);
        if (navigate) {
            ((ProfileView) presenter.view).onSettingsLoaded();
        }
    }
}
