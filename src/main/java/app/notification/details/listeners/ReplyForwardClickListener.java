/*
 * Dialog item handler that opens the send-notification screen prefilled as a reply or forward of
 * the notification at the activity's selected row. It truncates the subject and message, adds a
 * RE: or FW: prefix, wraps the message in square brackets, copies the attachment type and
 * reference, and passes the activity's callback under the drillResponse extra.
 */
package app.notification.details.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.notify.NotificationsResponse;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

public final class ReplyForwardClickListener implements DialogInterface.OnClickListener {
    public final NotificationFormActivity activity;

    public ReplyForwardClickListener(NotificationFormActivity notificationFormActivity) {
        this.activity = notificationFormActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 0 is reply, 1 is forward
        if (which < 2) {
            NotificationsResponse.Notification2 notification = activity.notifications.get(activity.selectedRow);
            String replyToUserName = "";
            String subject = notification.getSubject();
            // Subjects of 77 characters or more are cut to their first 77, so a 100-character
            // subject becomes 77 characters plus the four-character prefix, 81 in all.
            if (subject.length() >= 77) {
                subject = subject.substring(0, 77);
            }
            String prefixedSubject = "";
            // Only a reply fills the recipient; a forward leaves ReplyToUserName empty.
            if (which == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("RE: ");
                sb.append(subject);
                prefixedSubject = sb.toString();
                String fromUserName = notification.getFromUserName();
                replyToUserName = fromUserName;
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FW: ");
                sb2.append(subject);
                prefixedSubject = sb2.toString();
            }
            String message = notification.getMessage();
            // Messages are cut to 496 characters before the brackets are added, so the wrapped
            // text is at most 498 characters long.
            if (message.length() >= 496) {
                message = message.substring(0, 496);
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append("[");
            sb3.append(message);
            sb3.append("]");
            String messageText = sb3.toString();
            Intent intent = new Intent(activity, SendNotificationActivity.class);
            intent.putExtra("AttachType", notification.getAttachmentType());
            intent.putExtra("AttachRef", notification.getAttachmentReference());
            intent.putExtra("AttachDescription", "");
            intent.putExtra("Subject", prefixedSubject);
            intent.putExtra("MessageText", messageText);
            intent.putExtra("ReplyToUserName", replyToUserName);
            intent.putExtra("drillResponse", activity.callback);
            activity.startActivity(intent);
            // Swaps the default transition for these two animations; it has to follow
            // startActivity to apply to that launch.
            activity.overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
        }
    }
}
