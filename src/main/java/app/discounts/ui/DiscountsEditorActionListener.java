/*
 * Keyboard action handler for the discounts search field: the search action empties the activity's
 * discount list and reloads with TRUE, and any other action is left to default handling.
 */
package app.discounts.ui;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;

public final class DiscountsEditorActionListener implements TextView.OnEditorActionListener {
    public final DiscountsActivity activity;

    public DiscountsEditorActionListener(DiscountsActivity discountsActivity) {
        this.activity = discountsActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // The search action reloads the list from scratch
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Clearing first means the reload starts from an empty list.
            this.activity.discounts.clear();
            this.activity.loadDiscounts(Boolean.TRUE);
            handled = true;
        } else {
            // Returning false lets Android run its default handling for other actions, such as
            // Done or Next.
            handled = false;
        }
        return handled;
    }
}
