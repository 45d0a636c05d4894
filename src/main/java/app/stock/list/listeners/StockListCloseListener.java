/*
 * Click handler that closes the stock list activity and reports a successful result to whichever
 * screen started it.
 */
package app.stock.list.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListCloseListener implements View.OnClickListener {

    public final StockListActivity activity;

    public StockListCloseListener(
            final StockListActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            final View v
    ) {
        // The result is set before finish so the caller receives RESULT_OK with an empty Intent
        // and no extras.
        this.activity.setResult(Activity.RESULT_OK, new Intent());
        this.activity.finish();
    }

}
