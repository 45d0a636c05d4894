/*
 * Click listener that holds the discounts activity; a click on any view it is set on calls the
 * keyboard helper for that activity.
 */
package app.discounts.ui;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;

/**
 * Passes the activity to AppUtils.hideKeyboard. The clicked view itself is ignored.
 */
public final class DiscountsActivityClickListener implements View.OnClickListener {
    public final DiscountsActivity activity;

    public DiscountsActivityClickListener(DiscountsActivity discountsActivity) {
        this.activity = discountsActivity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.hideKeyboard(activity);
    }
}
