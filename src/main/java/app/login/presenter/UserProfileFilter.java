/*
 * Predicate for the user settings request that lets the result through only while the login view
 * is attached.
 */
package app.login.presenter;

import io.reactivex.functions.Predicate;

public final class UserProfileFilter implements Predicate {

    private final LoginPresenter presenter;

    public UserProfileFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(final Object obj) {
        return this.presenter.isViewAttached();
    }
}
