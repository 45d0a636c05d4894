package app.profile.presenter;

import app.employee.settings.User;

import d.a.m.c_2;

public final class UserProfilePredicate implements c_2<User> {
    public final UserProfilePresenter presenter;

    public UserProfilePredicate(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignores the profile; the result depends only on whether the view is attached.
     */
    @Override
    public final boolean a(User user) {
        return presenter.isViewAttached();
    }
}
