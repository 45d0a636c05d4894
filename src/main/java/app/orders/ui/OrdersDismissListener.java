package app.orders.ui;

import c.e.a.a.d_2;

import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;

/**
 * Reloads orders when a(...) fires for the dialog, passing false for both loadOrders flags.
 */
public final class OrdersDismissListener implements d_2.f_2 {
  public final PrivaDexOrdersActivity activity;

  @Override
  public final void a(d_2 dialog) {
    this.activity.loadOrders(false, false);
  }

  public OrdersDismissListener(final PrivaDexOrdersActivity activity) {
    this.activity = activity;
  }
}
