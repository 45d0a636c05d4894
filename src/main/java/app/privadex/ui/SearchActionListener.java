/*
 * Runs a new transaction search when the keyboard's search action fires, clearing the loaded
 * entries before reloading.
 */
package app.privadex.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {

    public final PrivaDexTransactionActivity activity;

    public SearchActionListener(PrivaDexTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;

        if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {

            activity.ledgerEntries.clear();

            activity. loadTransactions(false, true);
            handled = true;
        }
        // Returning false for any other action leaves it to the default editor handling, while
        // true marks the search as consumed.
        return handled;
    }
}
