package transactionlist.listeners;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

/**
 * Reloads the list when the dialog calls back. The dialog argument is unused.
 */
public final class SyncCompleteListener implements c.e.a.a.d_2.f_2 {
    public final TransactionListActivity activity;

    public SyncCompleteListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c.e.a.a.d_2 dialog) {
        activity.loadTransactions(Boolean.FALSE, false);
    }
}
