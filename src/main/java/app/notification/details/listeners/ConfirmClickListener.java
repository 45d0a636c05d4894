/*
 * Dialog button handler that forwards any click to the activity's performAction with action code 1
 * and two empty strings; the dialog and the clicked button index are ignored.
 */
package app.notification.details.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final NotificationFormActivity activity;

    public ConfirmClickListener(NotificationFormActivity notificationFormActivity) {
        this.activity = notificationFormActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.performAction((byte) 1, "", "");
    }
}
