package app.discounts.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;

public final class DiscountsEditorActionListener implements TextView.OnEditorActionListener {
    public final DiscountsActivity activity;

    public DiscountsEditorActionListener(DiscountsActivity discountsActivity) {
        this.activity = discountsActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // 3 is the IME search action: reload the list from scratch
        if (actionId == 3) {
            this.activity.discounts.clear();
            this.activity.loadDiscounts(Boolean.TRUE);
            handled = true;
        } else {
            // Returning false lets other editor actions get their default handling.
            handled = false;
        }
        return handled;
    }
}
