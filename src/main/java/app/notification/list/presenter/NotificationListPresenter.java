package app.notification.list.presenter;

import app.auth.flow.BasePresenter;
import app.notification.list.view.NotificationListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotificationListPresenter extends BasePresenter<NotificationListView> {
    public NotificationListPresenter(NotificationListView notificationListView) {
        this.view = notificationListView;
    }

    /**
     * True shows progress first. Results are observed on the main thread and dropped if the view
     * has detached.
     */
    public void loadNotifications(boolean refresh) {
        if (refresh) {
            this.view.showProgress();
        }
        this.disposables.add(getApiService().getNotifications().observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NotificationsPredicate(this)).subscribe(new NotificationsLoadedConsumer(this, refresh), new NotificationsErrorConsumer(this, refresh)));
    }
}
