/*
 * Pull-to-refresh listener for the discounts screen: each pull reloads discounts through the
 * activity with FALSE.
 */
package app.discounts.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;

public final class DiscountsDialogCallback implements PullToRefreshBase.OnRefreshListener {
    public final DiscountsActivity activity;

    public DiscountsDialogCallback(DiscountsActivity discountsActivity) {
        this.activity = discountsActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase dialog) {
        // Unlike the search action, which clears the list and passes TRUE, this does not clear
        // activity.discounts first.
        activity.loadDiscounts(Boolean.FALSE);
    }
}
