/*
 * Dialog button handler that deletes the notification at the activity's selected row through its
 * presenter, or shows a demo login dialog instead while demo mode is on.
 */
package app.notification.details.listeners;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;

public final class DeleteNotificationClickListener implements DialogInterface.OnClickListener {
    public final NotificationFormActivity activity;

    public DeleteNotificationClickListener(NotificationFormActivity notificationFormActivity) {
        this.activity = notificationFormActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotificationFormActivity notificationFormActivity = this.activity;
        long id = notificationFormActivity.notifications.get(notificationFormActivity.selectedRow).getID();
        // A missing demo_mode preference counts as true, so deletion only happens once it is
        // stored as false; the id above is read first, so selectedRow must be a valid index either
        // way.
        if (!NotificationFormActivity.preferences.getBoolean("demo_mode", true)) {
            notificationFormActivity.presenter.deleteNotification(id);
        } else {
            AppUtils.showDemoLoginDialog(notificationFormActivity);
        }
    }
}
