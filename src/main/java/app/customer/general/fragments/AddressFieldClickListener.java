/*
 * Click handler for an address value view. On each tap it reads the view's current text and hands
 * it, with the stored activity, to AppUtils.openMap, so text changed after construction is used.
 */
package app.customer.general.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

public final class AddressFieldClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final TextView valueView;

    public AddressFieldClickListener(FragmentActivity activity, TextView addressValue) {
        this.activity = activity;
        this.valueView = addressValue;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openMap(this.activity, this.valueView.getText().toString());
    }
}
