/*
 * Handles a failed mark-as-read by hiding progress, then calling handleError with the
 * notification-update message and a retry. The retry runs markAsRead again for the captured id and
 * sends the fixed read state once more.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class MarkReadErrorHandler implements Consumer<Throwable> {
    public final NotificationPresenter presenter;
    public final long notificationId;

    public MarkReadErrorHandler(NotificationPresenter presenter, long notificationId) {
        this.presenter = presenter;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notification_update_error,
                () -> presenter.markAsRead(notificationId));
    }
}
