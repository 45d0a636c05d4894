/*
 * Rx success handler for the notification list: it hides progress only for a refresh load,
 * matching loadNotifications, which shows progress only then, and passes the response's
 * notification list to the view's showNotifications.
 */
package app.notification.list.presenter;

import app.notify.NotificationsResponse;

import io.reactivex.functions.Consumer;

public final class NotificationsLoadedConsumer implements Consumer {
    public final boolean refresh;

    public final NotificationListPresenter presenter;

    public NotificationsLoadedConsumer(NotificationListPresenter notificationListPresenter, boolean refresh) {
        this.presenter = notificationListPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        NotificationsResponse notificationsResponse = (NotificationsResponse) obj;
        if (refresh) {
            presenter.view.hideProgress();
        }
        presenter.view.showNotifications(notificationsResponse.getNotifications());
    }
}
