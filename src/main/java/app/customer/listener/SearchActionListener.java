/*
 * Starts a fresh customer search when the keyboard's search action fires in a text field of the
 * list activity.
 */
package app.customer.listener;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final PrivaDexListActivity activity;

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Only the search action is consumed with true; every other action returns false, so the
        // text view applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The current entries are cleared before the reload, so the old results are gone when
            // it starts.
            activity.customers.clear();
            activity.loadCustomers(false, true);
            return true;
        }
        return false;
    }

    public SearchActionListener(final PrivaDexListActivity activity) {
        this.activity = activity;
    }
}
