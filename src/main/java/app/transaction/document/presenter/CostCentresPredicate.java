/*
 * Lets a cost centre response through only while the view is attached. A dropped response skips
 * caching, the view refresh and hideProgress.
 */
package app.transaction.document.presenter;

import app.tax.CostCentres;

import io.reactivex.functions.Predicate;

public final class CostCentresPredicate implements Predicate<CostCentres> {
    public final TransactionDocumentPresenter presenter;

    public CostCentresPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(CostCentres value) {
        return presenter.isViewAttached();
    }
}
