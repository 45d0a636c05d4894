/*
 * Drops user defined field data once the presenter's view is detached, so neither setUdfFieldsData
 * nor hideProgress runs for it.
 */
package app.transaction.document.presenter;

import app.approval.UdfValueList;

import io.reactivex.functions.Predicate;

public final class UdfDataPredicate implements Predicate<UdfValueList> {
    public final TransactionDocumentPresenter presenter;

    public UdfDataPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(UdfValueList value) {
        return presenter.isViewAttached();
    }
}
