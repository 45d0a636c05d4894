/*
 * Handles a failed reject by hiding progress and giving handleError the notification-update
 * message. Its retry calls rejectNotification with the same id and reason, which builds a new
 * payload and calls AppUtils.newId() again.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class RejectErrorHandler implements Consumer<Throwable> {
    public final NotificationPresenter presenter;
    public final long notificationId;
    public final String reason;

    public RejectErrorHandler(NotificationPresenter presenter,
                              long notificationId, String reason) {
        this.presenter = presenter;
        this.notificationId = notificationId;
        this.reason = reason;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notification_update_error,
                () -> presenter.rejectNotification(notificationId, reason));
    }
}
