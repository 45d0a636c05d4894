package app.login.presenter;

import app.api.model.LookupCache;
import app.employee.settings.User;
import app.model.account.UserProfile;

import d.a.m.b_2;

public final class UserDetailsSuccessHandler implements b_2 {

    private final LoginPresenter presenter;
    private final UserProfile userSession;

    public UserDetailsSuccessHandler(final LoginPresenter presenter, final UserProfile userSession) {
        this.presenter = presenter;
        this.userSession = userSession;
    }

    @Override
    public final void a(final Object obj) {
        final LoginPresenter presenter = this.presenter;
        final UserProfile userSession = this.userSession;
        final User user = (User) obj;
        presenter.getClass();
        final LookupCache instance = LookupCache.INSTANCE;
        instance.setUserName(userSession.getUserName());
        instance.setCompanyID(userSession.getCompanyId());
        instance.setUserProfile(user);
        presenter.loadSystemSetup();
    }
}
