package app.notification.list.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NotificationsErrorConsumer implements Consumer {
    public final NotificationListPresenter presenter;

    public final boolean refresh;

    public NotificationsErrorConsumer(NotificationListPresenter notificationListPresenter, boolean z) {
        this.presenter = notificationListPresenter;
        this.refresh = z;
    }

    @Override
    public final void accept(Object obj) {
        NotificationListPresenter notificationListPresenter = this.presenter;
        boolean z = this.refresh;
        Throwable th = (Throwable) obj;
        // Progress is hidden only for a refresh, matching loadNotifications. The retry repeats the
        // load with the same refresh flag.
        if (z) {
            notificationListPresenter.view.hideProgress();
        }
        notificationListPresenter.handleError(th, R.string.notifications_list_error, () -> notificationListPresenter.loadNotifications(z));
    }
}
