/*
 * Success consumer for sendDocumentNotification2. It casts the result to NotificationRef, hides
 * the progress indicator and passes the notification id to the view's setActiveTier.
 */
package app.document.presenter;

import app.notify.NotificationRef;
import app.notification.ui.contract.SendNotificationView;

import io.reactivex.functions.Consumer;

public final class DocumentSentHandler implements Consumer {
    public final NotificationPresenter presenter;

    public DocumentSentHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // An emitted type other than NotificationRef throws ClassCastException here.
        NotificationRef notificationRef = (NotificationRef) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        ((SendNotificationView) notificationPresenter.view).setActiveTier(notificationRef.getNotificationId());
    }
}
