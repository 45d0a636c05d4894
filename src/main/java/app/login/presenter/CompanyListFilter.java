/*
 * Predicate for the company list request that passes the result on only while the login view is
 * attached.
 */
package app.login.presenter;

import io.reactivex.functions.Predicate;

public final class CompanyListFilter implements Predicate {
    public final LoginPresenter presenter;

    @Override
    public final boolean test(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public CompanyListFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
