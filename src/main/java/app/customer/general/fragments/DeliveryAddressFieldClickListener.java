/*
 * Click handler for the delivery address value view, with the same body as
 * AddressFieldClickListener. The text is read at tap time, not at construction, and passed with
 * the activity to AppUtils.openMap.
 */
package app.customer.general.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

public final class DeliveryAddressFieldClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final TextView valueView;

    public DeliveryAddressFieldClickListener(FragmentActivity activity, TextView deliveryAddressValue) {
        this.activity = activity;
        this.valueView = deliveryAddressValue;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openMap(this.activity, this.valueView.getText().toString());
    }
}
