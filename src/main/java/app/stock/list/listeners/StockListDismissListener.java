package app.stock.list.listeners;

import c.e.a.a.d_2;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListDismissListener implements d_2.f_2 {

    public final StockListActivity activity;

    public StockListDismissListener(
            final StockListActivity activity
    ) {
        this.activity = activity;
    }

    /**
     * Reloads with Boolean.FALSE, while filter and search reloads pass Boolean.TRUE.
     */
    @Override
    public final void a(
            final d_2 refreshView
    ) {
        this.activity.loadStock(false, Boolean.FALSE);
    }

}
