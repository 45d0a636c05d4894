/*
 * Applies a transaction type picked from the lookup popover as the list filter. Picking a new type
 * ends any active search and reloads the list.
 */
package transactionlist.listeners;

import app.ui.lookup.LookupPopover;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

public final class TransactionTypeSelectedListener implements LookupPopover.OnItemSelectedListener {
    public final TransactionListActivity activity;

    public TransactionTypeSelectedListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(String id, String description) {
        // The popover's id must be a decimal integer string; anything else throws
        // NumberFormatException here.
        int typeId = Integer.parseInt(id);
        // Selecting the type that is already active does nothing, which avoids a needless reload.
        if (typeId != activity.filterId) {
            activity.filterId = typeId;
            activity.filterDescription = description;
            activity.searchActive = false;
            activity.loadTransactions(Boolean.TRUE, false);
        }
    }
}
