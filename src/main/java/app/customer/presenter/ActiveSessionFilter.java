/*
 * RxJava predicate used by loadSuppliers that passes a response on only while the presenter still
 * has its view attached.
 */
package app.customer.presenter;

import io.reactivex.functions.Predicate;

public final class ActiveSessionFilter implements Predicate {
    public final PrivaDexListPresenter presenter;

    @Override
    public final boolean test(final Object obj) {
        return this.presenter.isViewAttached();
    }

    public ActiveSessionFilter(final PrivaDexListPresenter presenter) {
        this.presenter = presenter;
    }
}
