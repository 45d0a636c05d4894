/*
 * Success consumer for an approval request. It ignores the emitted response, calls
 * setActiveTier(-1) on the view and hides progress; the send handlers pass a notification id
 * instead.
 */
package app.document.presenter;

import app.notification.ui.contract.SendNotificationView;

import io.reactivex.functions.Consumer;

public final class ApprovalRequestSuccessHandler implements Consumer {
    public final NotificationPresenter presenter;

    public ApprovalRequestSuccessHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object value) {
        ((SendNotificationView) this.presenter.view).setActiveTier(-1);
        ((SendNotificationView) this.presenter.view).hideProgress();
    }
}
