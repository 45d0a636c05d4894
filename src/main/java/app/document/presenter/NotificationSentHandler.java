/*
 * Success consumer for a non-document send from sendNotification2. It casts the result to
 * NotificationRef, hides progress and passes the notification id to the view's setActiveTier, the
 * same steps DocumentSentHandler takes for document sends.
 */
package app.document.presenter;

import app.notify.NotificationRef;
import app.notification.ui.contract.SendNotificationView;

import io.reactivex.functions.Consumer;

public final class NotificationSentHandler implements Consumer {
    public final NotificationPresenter presenter;

    public NotificationSentHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // Other emitted types throw ClassCastException.
        NotificationRef notificationRef = (NotificationRef) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        ((SendNotificationView) notificationPresenter.view).setActiveTier(notificationRef.getNotificationId());
    }
}
