/*
 * Handles a failed delegate request by hiding progress, then passing the error to the presenter's
 * handleError with the notification-update message and a retry action. The retry calls
 * delegateNotification again with the notification id, delegate id and name captured here, so it
 * builds a new request and calls AppUtils.newId() again.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DelegateErrorHandler implements Consumer<Throwable> {
    public final NotificationPresenter presenter;
    public final long notificationId;
    public final String delegateId, delegateName;

    public DelegateErrorHandler(NotificationPresenter presenter,
                                long notificationId, String delegateId, String delegateName) {
        this.presenter = presenter;
        this.notificationId = notificationId;
        this.delegateId = delegateId;
        this.delegateName = delegateName;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notification_update_error,
                () -> presenter.delegateNotification(notificationId, delegateId, delegateName));
    }
}
