package app.account.presenter;

import d.a.m.c_2;

/* Lets the result through only while the view is attached. */
public final class SupplierHistoryAttached implements c_2 {
    public final AccountPresenter presenter;

    public SupplierHistoryAttached(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object o) {
        // The emitted value is ignored; only the presenter's attachment state decides.
        return presenter.isViewAttached();
    }
}
