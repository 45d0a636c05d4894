package app.transaction.document.presenter;

import app.tax.UdfLookupHolder;

import d.a.m.c_2;

public final class UdfEnabledPredicate implements c_2<UdfLookupHolder> {
    public final TransactionDocumentPresenter presenter;

    public UdfEnabledPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the presenter's view is attached. The UDF data is not inspected.
     */
    @Override
    public final boolean a(UdfLookupHolder value) {
        return presenter.isViewAttached();
    }
}
