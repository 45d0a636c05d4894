package app.notification.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

/**
 * Hides the keyboard when the navigation bar is clicked. The clicked view is not used.
 */
public final class SendButtonListener implements View.OnClickListener {
    public final SendNotificationActivity activity;

    public SendButtonListener(SendNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(activity);
    }
}
