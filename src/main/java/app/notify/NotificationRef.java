/*
 * Holds one integer read from "notification_id"; a missing key gives 0.
 */
package app.notify;

import com.google.gson.annotations.SerializedName;

public class NotificationRef {

    @SerializedName("notification_id")
    private int notificationId;

    public int getNotificationId() {
        return notificationId;
    }

}
