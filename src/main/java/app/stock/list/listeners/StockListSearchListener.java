/*
 * Editor-action listener that starts a new stock search when the keyboard's search action fires.
 */
package app.stock.list.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListSearchListener implements TextView.OnEditorActionListener {

    public final StockListActivity activity;

    public StockListSearchListener(
            final StockListActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(
            final TextView v,
            final int actionId,
            final KeyEvent event
    ) {
        boolean handled = false;
        // Only the search action is consumed; any other action returns false, so the editor's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Existing items are cleared before the reload so the new results replace the old list
            // instead of being appended to it.
            activity.stockItems.clear();
            activity.loadStock(false, Boolean.TRUE);
            handled = true;
        }
        return handled;
    }

}
