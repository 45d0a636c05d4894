/*
 * Tier 1 is shown in the activity's own ListView and tier 2 in views.tier2List, and each handled
 * tab makes exactly one of them visible.
 */
package app.notification.ui.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

/**
 * Switches the send-notification screen between the tier 1 list and the tier 2 list.
 */
public final class TierTabListener implements RadioGroup.OnCheckedChangeListener {
    public final SendNotificationActivity activity;

    public TierTabListener(SendNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than these two tabs leaves both lists as they are.
        if (checkedId == R.id.tier1Tab) {
            // INVISIBLE, unlike GONE, keeps the hidden list in the layout, still taking up its
            // space.
            activity.views.tier2List.setVisibility(View.INVISIBLE);
            activity.getListView().setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.tier2Tab) {
            activity.views.tier2List.setVisibility(View.VISIBLE);
            activity.getListView().setVisibility(View.INVISIBLE);
        }
    }
}
