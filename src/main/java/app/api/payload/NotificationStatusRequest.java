package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Carries only an action and a notification id, with no message.
 */
public class NotificationStatusRequest {
    @b_2("action")
    private String action;
    @b_2("notification_id")
    private long notificationId;

    public NotificationStatusRequest(String action, long notificationId) {
        this.action = action;
        this.notificationId = notificationId;
    }
}
