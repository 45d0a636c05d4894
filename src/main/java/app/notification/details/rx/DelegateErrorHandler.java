package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class DelegateErrorHandler implements b_2<Throwable> {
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
    public final void a(Throwable th) {
        NotificationPresenter presenter = this.presenter;
        long notificationId = this.notificationId;
        String delegateId = this.delegateId, delegateName = this.delegateName;
        ((NotificationView) presenter.view).hideProgress();
        presenter.handleError(th, R.string.notification_update_error,
                () -> presenter.delegateNotification(notificationId, delegateId, delegateName));
    }
}
