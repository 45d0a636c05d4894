/*
 * Pull-to-refresh listener that asks the stock location activity to load its locations again with
 * Boolean.FALSE.
 */
package app.stock.location.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;

public final class StockLocationDismissListener implements PullToRefreshBase.OnRefreshListener {

    public final StockLocationActivity activity;

    public StockLocationDismissListener(
            final StockLocationActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(
            final PullToRefreshBase refreshView
    ) {
        // The search listener passes Boolean.TRUE when its text is empty; a pull passes FALSE.
        this.activity.loadLocations(Boolean.FALSE);
    }

}
