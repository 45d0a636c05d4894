package app.api.payload;

import c.d.c.b0.b_2;

/**
 * An action and message for one notification, fixed at construction since there are no setters.
 */
public class NotificationMessageRequest {
    @b_2("action")
    private String action;
    @b_2("notification_id")
    private long notificationId;

    @b_2("message")
    private String message;

    public NotificationMessageRequest(String action, long notificationId, String message) {
        this.action = action;
        this.notificationId = notificationId;
        this.message = message;
    }
}
