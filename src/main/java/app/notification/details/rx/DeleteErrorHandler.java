package app.notification.details.rx;

import app.notification.details.view.NotificationView;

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
    public final void accept(Throwable th) {
        NotificationPresenter presenter = this.presenter;
        long notificationId = this.notificationId;
        ((NotificationView) presenter.view).hideProgress();
        presenter.handleError(th, R.string.notification_update_error,
                () -> presenter.deleteNotification(notificationId));
    }
}
