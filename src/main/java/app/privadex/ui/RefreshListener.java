/*
 * Pull-to-refresh handler that reloads the activity's transactions. It uses the same arguments as
 * the search and type-change listeners, but unlike the search listener it does not clear the
 * loaded entries first.
 */
package app.privadex.ui;

import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class RefreshListener implements PullToRefreshBase.OnRefreshListener {

    public final PrivaDexTransactionActivity activity;

    public RefreshListener(PrivaDexTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase layout) {
        activity.loadTransactions(false, true);
    }
}
