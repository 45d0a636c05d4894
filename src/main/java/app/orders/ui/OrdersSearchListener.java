/*
 * Runs an orders search when the keyboard's search action fires. It clears the activity's loaded
 * orders, reloads them and returns true to consume the action; other actions return false so
 * default handling continues.
 */
package app.orders.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;

public final class OrdersSearchListener implements TextView.OnEditorActionListener {
  public final PrivaDexOrdersActivity activity;

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

    if(actionId == EditorInfo.IME_ACTION_SEARCH) {
      activity.orders.clear();
      activity.loadOrders(false, true);
      return true;
    }
    return false;
  }

  public OrdersSearchListener(final PrivaDexOrdersActivity activity) {
    this.activity = activity;
  }
}
