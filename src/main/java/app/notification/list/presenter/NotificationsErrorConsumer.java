/*
 * Rx error handler for the notification list load: progress is hidden only for a refresh, since
 * only a refresh showed it, and the retry passed to handleError repeats the load with the same
 * refresh flag.
 */
package app.notification.list.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NotificationsErrorConsumer implements Consumer {
    public final NotificationListPresenter presenter;

    public final boolean refresh;

    public NotificationsErrorConsumer(NotificationListPresenter notificationListPresenter, boolean refresh) {
        this.presenter = notificationListPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (refresh) {
            presenter.view.hideProgress();
        }
        presenter.handleError(error, R.string.notifications_list_error, () -> presenter.loadNotifications(refresh));
    }
}
