/*
 * Predicate that passes a raw response through only while the login presenter's view is still
 * attached.
 */
package app.login.presenter;

import io.reactivex.functions.Predicate;

public final class ResponseBodyFilter implements Predicate {

    private final LoginPresenter presenter;

    public ResponseBodyFilter(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(final Object obj) {
        return this.presenter.isViewAttached();
    }
}
