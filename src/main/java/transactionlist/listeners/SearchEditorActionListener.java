/*
 * Starts a search when the keyboard's search action fires and reports the event as handled. Any
 * other action id returns false, so the editor's default handling still runs.
 */
package transactionlist.listeners;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TransactionListActivity activity;

    public SearchEditorActionListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchActive = true;
            // The current rows are cleared before loading, so the reload starts from an empty list
            // instead of adding to the old one.
            activity.transactions.clear();
            activity.loadTransactions(Boolean.TRUE, false);
            handled = true;
        }
        return handled;
    }
}
