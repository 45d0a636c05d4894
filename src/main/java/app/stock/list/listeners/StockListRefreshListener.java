/*
 * Click handler that only hides the soft keyboard for the stock list activity and starts no
 * reload.
 */
package app.stock.list.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListRefreshListener implements View.OnClickListener {

    public final StockListActivity activity;

    public StockListRefreshListener(
            final StockListActivity activity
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
