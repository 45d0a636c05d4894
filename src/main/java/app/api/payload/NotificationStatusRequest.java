/*
 * Sends only an action and the numeric id of the notification it applies to, with no message text.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class NotificationStatusRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("notification_id")
    private long notificationId;

    public NotificationStatusRequest(String action, long notificationId) {
        this.action = action;
        this.notificationId = notificationId;
    }
}
