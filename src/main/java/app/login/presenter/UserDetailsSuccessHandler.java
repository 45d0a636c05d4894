/*
 * Records the signed-in user in the shared LookupCache and moves the login chain on to the system
 * setup request.
 */
package app.login.presenter;

import app.api.model.LookupCache;
import app.employee.settings.User;
import app.model.account.UserProfile;

import io.reactivex.functions.Consumer;

public final class UserDetailsSuccessHandler implements Consumer {

    private final LoginPresenter presenter;
    private final UserProfile userSession;

    public UserDetailsSuccessHandler(final LoginPresenter presenter, final UserProfile userSession) {
        this.presenter = presenter;
        this.userSession = userSession;
    }

    @Override
    public final void accept(final Object obj) {
        final User user = (User) obj;
        final LookupCache instance = LookupCache.INSTANCE;
        // User name and company id come from the login profile captured at the authenticate step,
        // while the profile stored here is the settings response itself.
        instance.setUserName(userSession.getUserName());
        instance.setCompanyID(userSession.getCompanyId());
        instance.setUserProfile(user);
        // loadSystemSetup runs only after the cache holds the user data.
        presenter.loadSystemSetup();
    }
}
