package app.orders.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;

/**
 * Reloads orders when onRefresh(...) fires for the dialog, passing false for both loadOrders flags.
 */
public final class OrdersDismissListener implements PullToRefreshBase.OnRefreshListener {
  public final PrivaDexOrdersActivity activity;

  @Override
  public final void onRefresh(PullToRefreshBase dialog) {
    this.activity.loadOrders(false, false);
  }

  public OrdersDismissListener(final PrivaDexOrdersActivity activity) {
    this.activity = activity;
  }
}
