/*
 * Success consumer for lookupUserDefinedEnabled. It hands the holder's lookup fields straight to
 * the view, without caching them, then hides the progress the request showed.
 */
package app.transaction.document.presenter;

import app.tax.UdfLookupHolder;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.functions.Consumer;

public final class UdfEnabledLookupSuccess implements Consumer<UdfLookupHolder> {
    public final TransactionDocumentPresenter presenter;

    public UdfEnabledLookupSuccess(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(UdfLookupHolder value) {
        ((OtherDetailsView) presenter.view).setUdfLookupFields(value.getUdfLookupFields());
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
