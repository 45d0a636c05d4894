/*
 * Filter for transaction records that returns true only while the presenter's view is attached;
 * the record is not examined.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class TransactionHeaderReadyFilter implements Predicate {
    public final DocumentPresenter presenter;
    public TransactionHeaderReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean test(final Object transactionRecord) {
        return presenter.isViewAttached();
    }
}
