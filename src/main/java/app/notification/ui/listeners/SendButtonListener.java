package app.notification.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

/**
 * Passes send-button clicks to AppUtils.handleClick with the activity. The clicked view is not
 * used.
 */
public final class SendButtonListener implements View.OnClickListener {
    public final SendNotificationActivity activity;

    public SendButtonListener(SendNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.handleClick(activity);
    }
}
