/*
 * Passes a UDF lookup holder on only while the view is attached; otherwise the response is
 * discarded before reaching the success consumer.
 */
package app.transaction.document.presenter;

import app.tax.UdfLookupHolder;

import io.reactivex.functions.Predicate;

public final class UdfEnabledPredicate implements Predicate<UdfLookupHolder> {
    public final TransactionDocumentPresenter presenter;

    public UdfEnabledPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(UdfLookupHolder value) {
        return presenter.isViewAttached();
    }
}
