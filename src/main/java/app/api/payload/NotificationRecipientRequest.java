/*
 * Has the same fields as NotificationMessageRequest plus a recipient external id, so an action, a
 * notification id, a message and a recipient are all sent together.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class NotificationRecipientRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("notification_id")
    private long notificationId;
    @SerializedName("message")
    private String message;
    @SerializedName("recipient_external_id")
    private String recipientExternalId;

    public NotificationRecipientRequest(String action, long notificationId, String message, String recipientExternalId) {
        this.action = action;
        this.notificationId = notificationId;
        this.message = message;
        this.recipientExternalId = recipientExternalId;
    }
}
