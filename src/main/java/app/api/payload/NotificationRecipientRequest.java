package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Like NotificationMessageRequest, plus the recipient's external id; all four values are fixed at
 * construction.
 */
public class NotificationRecipientRequest {
    @b_2("action")
    private String action;
    @b_2("notification_id")
    private long notificationId;
    @b_2("message")
    private String message;
    @b_2("recipient_external_id")
    private String recipientExternalId;

    public NotificationRecipientRequest(String action, long notificationId, String message, String recipientExternalId) {
        this.action = action;
        this.notificationId = notificationId;
        this.message = message;
        this.recipientExternalId = recipientExternalId;
    }
}
