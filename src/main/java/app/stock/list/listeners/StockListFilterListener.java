/*
 * Responds to a choice in a lookup popover by updating the activity's selected filter and
 * reloading stock. Nothing happens when the same filter is picked again.
 */
package app.stock.list.listeners;

import app.ui.lookup.LookupPopover;

import com.belvarix.android.modules.productList.ui.StockListActivity;

public final class StockListFilterListener implements LookupPopover.OnItemSelectedListener {

    public final StockListActivity activity;

    public StockListFilterListener(
            final StockListActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(
            final String key,
            final String value
    ) {
        // Reloads the list only when another item was picked.
        if (Integer.valueOf(key).intValue() != activity.selectedFilterId) {
            // The key is parsed as an integer, so a non-numeric key throws NumberFormatException.
            // For example, if the current id is 3, key "3" does nothing, while key "5" stores 5
            // and its description and then reloads.
            activity.selectedFilterId = Integer.valueOf(key);
            activity.selectedFilterDescription = value;
            activity.loadStock(false, Boolean.TRUE);
        }
    }

}
