package app.account.presenter;

import d.a.m.c_2;

public final class SupplierAccountAttached implements c_2 {
    public final AccountPresenter presenter;

    public SupplierAccountAttached(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object o) {
        // The result depends only on presenter.isViewAttached() and never on the value.
        return presenter.isViewAttached();
    }
}
