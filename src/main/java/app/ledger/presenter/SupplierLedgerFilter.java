/*
 * Lets a supplier ledger page through only while the presenter's view is attached. Otherwise the
 * Maybe completes empty and the success consumer never runs, though errors still reach the error
 * consumer.
 */
package app.ledger.presenter;

import app.account.ledger.LedgerPage;

import io.reactivex.functions.Predicate;

public final class SupplierLedgerFilter implements Predicate<LedgerPage> {

    public final LedgerPresenter presenter;

    public SupplierLedgerFilter(LedgerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(LedgerPage page) {
        return presenter.isViewAttached();
    }
}
