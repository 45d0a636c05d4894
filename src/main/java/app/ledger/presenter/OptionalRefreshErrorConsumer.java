/*
 * Handles a failed supplier ledger load. It hides progress only for a refreshing load, then passes
 * the error, a history error string and a retry action to the presenter's handleError. Its fields
 * hold the original loadLedger arguments, so a retry repeats the same request.
 */
package app.ledger.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class OptionalRefreshErrorConsumer implements Consumer<Throwable> {

    public final boolean refreshFirst;
    public final boolean isCustomer;
    public final String accountId;
    public final boolean showAll;
    public final String searchTerm;
    public final String sortOrder;

    public final LedgerPresenter presenter;

    public OptionalRefreshErrorConsumer(
            LedgerPresenter presenter,
            boolean refreshFirst, boolean isCustomer,
            String accountId, boolean showAll,
            String searchTerm, String sortOrder) {

        this.refreshFirst = refreshFirst;
        this.isCustomer = isCustomer;
        this.accountId = accountId;
        this.showAll = showAll;
        this.searchTerm = searchTerm;
        this.sortOrder = sortOrder;

        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {

        if (refreshFirst) {
            presenter.view.hideProgress();
        }
        // The lambda captures this consumer, and each run calls loadLedger afresh, creating a new
        // subscription and a new pair of consumers. Whether and when it runs is decided by
        // handleError.
        presenter.handleError(
                throwable, R.string.history_error,
                () -> presenter.loadLedger(
                        this.refreshFirst, this.isCustomer,
                        this.accountId, this.showAll,
                        this.searchTerm, this.sortOrder));
    }
}
