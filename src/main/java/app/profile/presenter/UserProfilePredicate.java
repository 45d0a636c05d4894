/*
 * Passes a loaded User on only while the presenter's view is attached, so a detached screen
 * neither updates LookupCache nor gets a callback.
 */
package app.profile.presenter;

import app.employee.settings.User;

import io.reactivex.functions.Predicate;

public final class UserProfilePredicate implements Predicate<User> {
    public final UserProfilePresenter presenter;

    public UserProfilePredicate(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(User user) {
        return presenter.isViewAttached();
    }
}
