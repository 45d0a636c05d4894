package app.document.presenter;

import app.notify.NotificationRef;
import app.notification.ui.contract.SendNotificationView;

public final class DocumentSentHandler implements d.a.m.b_2 {
    public final NotificationPresenter presenter;

    public DocumentSentHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void a(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // Success of a document send. The emitted value must be a NotificationRef; progress is
        // hidden, then its id sets the active tier.
        NotificationRef notificationRef = (NotificationRef) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        ((SendNotificationView) notificationPresenter.view).setActiveTier(notificationRef.getNotificationId());
    }
}
