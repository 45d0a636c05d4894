package app.privadex.ui;

import app.widget.refresh.RefreshLayout;

import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;

/**
 * Pull-to-refresh reloads with the same arguments as a type change and keeps ledgerEntries as they
 * are.
 */
public final class RefreshListener implements RefreshLayout.OnRefreshListener {

    public final PrivaDexTransactionActivity activity;

    public RefreshListener(PrivaDexTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        activity.loadTransactions(false, true);
    }
}
