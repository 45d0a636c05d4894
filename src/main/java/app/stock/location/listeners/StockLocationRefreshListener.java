/*
 * Click handler that only hides the soft keyboard for the stock location activity and does not
 * reload anything.
 */
package app.stock.location.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;

public final class StockLocationRefreshListener implements View.OnClickListener {

    public final StockLocationActivity activity;

    public StockLocationRefreshListener(
            final StockLocationActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            final View v
    ) {
        AppUtils.hideKeyboard(this.activity);
    }

}
