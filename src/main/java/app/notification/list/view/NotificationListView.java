/*
 * Contract a notification list screen implements to receive and display loaded notifications.
 */
package app.notification.list.view;

import app.auth.flow.MvpView;
import app.notify.NotificationsResponse;

import java.util.List;

public interface NotificationListView extends MvpView {
    void showNotifications(List<NotificationsResponse.Notification2> list);
}
