/*
 * Handles a failed delete by hiding progress and sending the error to handleError with the
 * notification-update message. Its retry calls deleteNotification again for the same id, which
 * shows progress and sends a new request.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DeleteErrorHandler implements Consumer<Throwable> {
    public final NotificationPresenter presenter;
    public final long notificationId;

    public DeleteErrorHandler(NotificationPresenter presenter, long notificationId) {
        this.presenter = presenter;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notification_update_error,
                () -> presenter.deleteNotification(notificationId));
    }
}
