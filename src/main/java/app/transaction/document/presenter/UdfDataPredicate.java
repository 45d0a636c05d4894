package app.transaction.document.presenter;

import app.approval.UdfValueList;

import d.a.m.c_2;

public final class UdfDataPredicate implements c_2<UdfValueList> {
    public final TransactionDocumentPresenter presenter;

    public UdfDataPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the presenter's view is attached. The value list is not inspected.
     */
    @Override
    public final boolean a(UdfValueList value) {
        return presenter.isViewAttached();
    }
}
