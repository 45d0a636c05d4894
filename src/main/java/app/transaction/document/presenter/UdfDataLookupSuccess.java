/*
 * Success consumer for lookupUserDefinedFields. The returned values go to the view with the index
 * fixed when the request was made, then progress is hidden. Nothing is written to LookupCache.
 */
package app.transaction.document.presenter;

import app.approval.UdfValueList;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.functions.Consumer;

public final class UdfDataLookupSuccess implements Consumer<UdfValueList> {
    public final TransactionDocumentPresenter presenter;
    public final int index;

    public UdfDataLookupSuccess(TransactionDocumentPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void accept(UdfValueList value) {
        ((OtherDetailsView) presenter.view).setUdfFieldsData(value, index);
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
