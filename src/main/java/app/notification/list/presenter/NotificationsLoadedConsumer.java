package app.notification.list.presenter;

import app.notification.list.view.NotificationListView;
import app.notify.NotificationsResponse;

import io.reactivex.functions.Consumer;

/**
 * Shows the loaded notifications. Refresh must match the flag given to loadNotifications, since
 * progress was shown only in that case.
 */
public final class NotificationsLoadedConsumer implements Consumer {
    public final boolean refresh;

    public final NotificationListPresenter presenter;

    public NotificationsLoadedConsumer(NotificationListPresenter notificationListPresenter, boolean z) {
        this.presenter = notificationListPresenter;
        this.refresh = z;
    }

    @Override
    public final void accept(Object obj) {
        NotificationListPresenter notificationListPresenter = this.presenter;
        boolean z = this.refresh;
        NotificationsResponse notificationsResponse = (NotificationsResponse) obj;
        // Progress is hidden only for a refresh, because that is the only case in which
        // loadNotifications showed it.
        if (z) {
            notificationListPresenter.view.hideProgress();
        }
        ((NotificationListView) notificationListPresenter.view).showNotifications(notificationsResponse.getNotifications());
    }
}
