package app.account.presenter;

import io.reactivex.functions.Predicate;

/* Lets the result through only while the view is attached. */
public final class SupplierHistoryAttached implements Predicate {
    public final AccountPresenter presenter;

    public SupplierHistoryAttached(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object o) {
        // The emitted value is ignored; only the presenter's attachment state decides.
        return presenter.isViewAttached();
    }
}
