/*
 * Sends an action on one notification, identified by its numeric id, together with a message text,
 * as JSON with snake_case keys.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class NotificationMessageRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("notification_id")
    private long notificationId;

    @SerializedName("message")
    private String message;

    public NotificationMessageRequest(String action, long notificationId, String message) {
        this.action = action;
        this.notificationId = notificationId;
        this.message = message;
    }
}
