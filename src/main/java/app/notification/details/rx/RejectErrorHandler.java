package app.notification.details.rx;

import app.notification.details.view.NotificationView;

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
    public final void accept(Throwable th) {
        NotificationPresenter presenter = this.presenter;
        long notificationId = this.notificationId;
        String reason = this.reason;
        ((NotificationView) presenter.view).hideProgress();
        presenter.handleError(th, R.string.notification_update_error,
                () -> presenter.rejectNotification(notificationId, reason));
    }
}
