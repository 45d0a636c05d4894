package transactionlist.listeners;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reloads the list when the user pulls to refresh. The view argument is unused.
 */
public final class SyncCompleteListener implements PullToRefreshBase.OnRefreshListener {
    public final TransactionListActivity activity;

    public SyncCompleteListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase dialog) {
        activity.loadTransactions(Boolean.FALSE, false);
    }
}
