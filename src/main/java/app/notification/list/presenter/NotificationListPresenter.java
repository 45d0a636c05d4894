package app.notification.list.presenter;

import app.auth.flow.BasePresenter;
import app.notification.list.view.NotificationListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotificationListPresenter extends BasePresenter<NotificationListView> {
    public NotificationListPresenter(NotificationListView notificationListView) {
        this.view = notificationListView;
    }

    /**
     * True shows progress first. Results are observed on the main thread, debounced, and dropped
     * if the view has detached.
     */
    public void loadNotifications(boolean z) {
        if (z) {
            this.view.showProgress();
        }
        this.subscriber.listen(getApi().getNotifications().observeOn(AndroidSchedulers.mainThread()).compose(withDebounce()).filter(new NotificationsPredicate(this)).subscribe(new NotificationsLoadedConsumer(this, z), new NotificationsErrorConsumer(this, z)));
    }
}
