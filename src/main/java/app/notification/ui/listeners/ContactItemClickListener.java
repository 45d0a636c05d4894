/*
 * Handles taps on the tier 2 recipient list. It toggles the tapped contact's selection in the
 * activity's shared tier2Recipients list, then asks tier2Adapter to redraw. When the activity's
 * isApprovalRequest flag is set, at most one contact stays selected, and tapping the selected one
 * leaves none selected; otherwise any number can be selected.
 */
package app.notification.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.notify.UserSummary;

import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public final SendNotificationActivity activity;

    public ContactItemClickListener(SendNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
        // List positions are offset by one: position 1 maps to index 0 of tier2Recipients.
        UserSummary contact = activity.tier2Recipients.get(position - 1);
        if (activity.isApprovalRequest) {
            // Single selection: selecting an item clears all others first.
            if (contact.isSelected()) {
                contact.setSelected(false);
            } else {
                for (UserSummary other : activity.tier2Recipients) {
                    other.setSelected(false);
                }
                contact.setSelected(true);
            }
        } else {
            contact.setSelected(!contact.isSelected());
        }
        activity.tier2Adapter.notifyDataSetChanged();
    }
}
