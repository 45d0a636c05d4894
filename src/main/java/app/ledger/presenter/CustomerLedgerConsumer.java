/*
 * Handles a successful customer ledger response on the main thread. It hides the spinner when the
 * load showed one, merges any returned settings into the shared company config, and then hands the
 * page to the view.
 */
package app.ledger.presenter;

import app.account.ledger.LedgerPage;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class CustomerLedgerConsumer implements Consumer<LedgerPage> {

    public final boolean refreshFirst;
    public final String ledgerTitle;

    public final LedgerPresenter presenter;

    public CustomerLedgerConsumer(
            LedgerPresenter presenter, boolean refreshFirst, String ledgerTitle) {
        this.refreshFirst = refreshFirst;
        this.ledgerTitle = ledgerTitle;

        this.presenter = presenter;
    }

    @Override
    public final void accept(LedgerPage ledgerPage) {

        if (refreshFirst) {
            presenter.view.hideProgress();
        }

        if (ledgerPage.getSettings() != null){
            // Apply the returned settings to the local company config
            AppUtils.copyFields(ledgerPage.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }

        // ledgerTitle must be non-null because isEmpty is called on it. LedgerPresenter fills it
        // with sortOrder, so the flag is true for any non-empty sort order.
        presenter.view.showListItem(ledgerPage, !ledgerTitle.isEmpty());
    }
}
