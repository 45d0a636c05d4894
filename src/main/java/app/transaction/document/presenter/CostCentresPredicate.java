package app.transaction.document.presenter;

import app.tax.CostCentres;

import d.a.m.c_2;

public final class CostCentresPredicate implements c_2<CostCentres> {
    public final TransactionDocumentPresenter presenter;

    public CostCentresPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the presenter's view is attached. The cost centre list is not inspected.
     */
    @Override
    public final boolean a(CostCentres value) {
        return presenter.isViewAttached();
    }
}
