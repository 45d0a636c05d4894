package app.transaction.document.presenter;

import app.tax.AnalysisCodes;

import d.a.m.c_2;

public final class AnalysisPredicate implements c_2<AnalysisCodes> {
    public final TransactionDocumentPresenter presenter;

    public AnalysisPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the presenter's view is attached. The analysis codes are not inspected.
     */
    @Override
    public final boolean a(AnalysisCodes value) {
        return presenter.isViewAttached();
    }
}
