/*
 * Switches the orders screen between its two radio options. It disables the activity's filter
 * group, hides the keyboard, bolds the chosen button, sets showAll and then reloads orders.
 */
package app.orders.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.graphics.Typeface;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;

public final class OrdersTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
  public final PrivaDexOrdersActivity activity;
  public final RadioButton radioCustomer;
  public final RadioButton radioSupplier;

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    activity.filterGroup.setEnabled(false);
    AppUtils.hideKeyboard(activity);

    // Bold the selected option
    if (radioCustomer.getId() == checkedId) {
       radioCustomer.setTypeface(null, Typeface.BOLD);
       radioSupplier.setTypeface(null, Typeface.NORMAL);
       activity.showAll = false;
    } else {
       radioCustomer.setTypeface(null, Typeface.NORMAL);
       radioSupplier.setTypeface(null, Typeface.BOLD);
       activity.showAll =  true;
    }

    activity.loadOrders(false, true);
  }

  public OrdersTypeChangeListener(final PrivaDexOrdersActivity activity, final RadioButton radioCustomer, final RadioButton radioSupplier) {

    this.activity = activity;
    this.radioCustomer = radioCustomer;
    this.radioSupplier = radioSupplier;
  }
}
