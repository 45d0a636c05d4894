/*
 * Filter for analysis code responses. A response passes only while the presenter's view is
 * attached; otherwise it is dropped and no success handling runs.
 */
package app.transaction.document.presenter;

import app.tax.AnalysisCodes;

import io.reactivex.functions.Predicate;

public final class AnalysisPredicate implements Predicate<AnalysisCodes> {
    public final TransactionDocumentPresenter presenter;

    public AnalysisPredicate(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(AnalysisCodes value) {
        return presenter.isViewAttached();
    }
}
