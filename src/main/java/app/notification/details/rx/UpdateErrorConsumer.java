/*
 * Rx error handler for a notification update: it hides progress and passes the error to the
 * presenter's handleError with the update error text and a retry that calls approveNotification
 * with the same id.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UpdateErrorConsumer implements Consumer {
    public final NotificationPresenter presenter;

    public final long notificationId;

    public UpdateErrorConsumer(NotificationPresenter presenter, long notificationId) {
        this.presenter = presenter;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notification_update_error, () -> presenter.approveNotification(notificationId));
    }
}
