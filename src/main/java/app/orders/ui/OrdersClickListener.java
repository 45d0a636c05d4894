/*
 * Hides the soft keyboard for the orders activity on any click of the view it is attached to, and
 * does nothing else.
 */
package app.orders.ui;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;

public final class OrdersClickListener implements View.OnClickListener {
  public final PrivaDexOrdersActivity activity;

  @Override
  public final void onClick(View view) {
    AppUtils.hideKeyboard(this.activity);
  }

  public OrdersClickListener(final PrivaDexOrdersActivity activity) {
    this.activity = activity;
  }
}
