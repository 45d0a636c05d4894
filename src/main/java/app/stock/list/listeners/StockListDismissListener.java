/*
 * Pull-to-refresh listener that reloads the stock list of the activity it holds.
 */
package app.stock.list.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListDismissListener implements PullToRefreshBase.OnRefreshListener {

    public final StockListActivity activity;

    public StockListDismissListener(
            final StockListActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(
            final PullToRefreshBase refreshView
    ) {
        // A pull calls loadStock with false and Boolean.FALSE. The filter and search listeners
        // pass Boolean.TRUE as the second argument instead.
        this.activity.loadStock(false, Boolean.FALSE);
    }

}
