/*
 * Rx filter used by loadNotifications that drops a NotificationsResponse once the presenter's view
 * has detached, so neither the loaded consumer nor the view sees it; the response itself is not
 * examined.
 */
package app.notification.list.presenter;

import app.notify.NotificationsResponse;

import io.reactivex.functions.Predicate;

public final class NotificationsPredicate implements Predicate {
    public final NotificationListPresenter presenter;

    public NotificationsPredicate(NotificationListPresenter notificationListPresenter) {
        this.presenter = notificationListPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        NotificationsResponse notificationsResponse = (NotificationsResponse) obj;
        return this.presenter.isViewAttached();
    }
}
