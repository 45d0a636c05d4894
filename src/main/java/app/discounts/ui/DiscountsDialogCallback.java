package app.discounts.ui;

import c.e.a.a.d_2;

import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;

/**
 * Reloads discounts with FALSE, leaving the current list in place.
 */
public final class DiscountsDialogCallback implements d_2.f_2 {
    public final DiscountsActivity activity;

    public DiscountsDialogCallback(DiscountsActivity discountsActivity) {
        this.activity = discountsActivity;
    }

    @Override
    public final void a(d_2 dialog) {
        activity.loadDiscounts(Boolean.FALSE);
    }
}
