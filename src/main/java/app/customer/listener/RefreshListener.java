/*
 * Pull-to-refresh handler that reloads customers in the owning list activity with the same flags
 * that a company filter change uses.
 */
package app.customer.listener;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    public final PrivaDexListActivity activity;

    @Override
    public final void onRefresh(final PullToRefreshBase dialog) {
        this.activity.loadCustomers(false, true);
    }

    public RefreshListener(final PrivaDexListActivity activity) {
        this.activity = activity;
    }
}
