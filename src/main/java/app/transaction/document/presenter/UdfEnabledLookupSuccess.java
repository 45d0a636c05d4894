package app.transaction.document.presenter;

import app.tax.UdfLookupHolder;
import app.transaction.document.view2.OtherDetailsView;

import d.a.m.b_2;

public final class UdfEnabledLookupSuccess implements b_2<UdfLookupHolder> {
    public final TransactionDocumentPresenter presenter;

    public UdfEnabledLookupSuccess(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the UDF lookup fields before hiding progress. The view must be an OtherDetailsView for
     * the casts.
     */
    @Override
    public final void a(UdfLookupHolder value) {
        ((OtherDetailsView) presenter.view).showDocument(value.getUdfLookupFields());
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
