/*
 * Handles a failed customer ledger load. It always hides progress, then passes the error, a
 * history error string and a retry action to the presenter's handleError. Its fields hold the
 * original loadLedger arguments, so a retry repeats the same customer request.
 */
package app.ledger.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class RefreshErrorConsumer implements Consumer<Throwable> {

    public final boolean refreshFirst;
    public final boolean isCustomer;
    public final String accountId;
    public final boolean showAll;
    public final String searchTerm;
    public final String sortOrder;

    public final LedgerPresenter presenter;

    public RefreshErrorConsumer(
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

        // Progress is hidden regardless of refreshFirst
        presenter.view.hideProgress();

        // Retry calls loadLedger with the stored values, which starts a fresh request and a new
        // subscription. handleError decides whether and when the action runs.
        presenter.handleError(
                throwable, R.string.history_error,
                () -> presenter.loadLedger(
                        this.refreshFirst, this.isCustomer,
                        this.accountId, this.showAll,
                        this.searchTerm, this.sortOrder));
    }
}
