/*
 * Rx success handler for the delegate approvers request: it hides the view's progress indicator,
 * then hands the response unchanged to showNotification, casting the presenter's view to
 * NotificationView for both calls.
 */
package app.notification.details.rx;

import app.notification.details.view.NotificationView;
import app.notify.DelegateApproversResponse;

import io.reactivex.functions.Consumer;

public final class LoadedConsumer implements Consumer {
    public final NotificationPresenter presenter;

    public LoadedConsumer(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object obj) {
        NotificationPresenter notificationPresenter = this.presenter;
        DelegateApproversResponse delegateApproversResponse = (DelegateApproversResponse) obj;
        ((NotificationView) notificationPresenter.view).hideProgress();
        ((NotificationView) notificationPresenter.view).showNotification(delegateApproversResponse);
    }
}
