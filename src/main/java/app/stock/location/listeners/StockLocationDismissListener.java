package app.stock.location.listeners;

import c.e.a.a.d_2;

import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;

public final class StockLocationDismissListener implements d_2.f_2 {

    public final StockLocationActivity activity;

    public StockLocationDismissListener(
            final StockLocationActivity activity
    ) {
        this.activity = activity;
    }

    /**
     * Reloads locations with Boolean.FALSE, whereas a search with empty text passes Boolean.TRUE.
     */
    @Override
    public final void a(
            final d_2 refreshView
    ) {
        this.activity.loadLocations(Boolean.FALSE);
    }

}
