package app.notification.list.listener;

import c.e.a.a.d_2;

import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;

/**
 * Dialog callback for the notification list screen; it reads the presenter and the no-results view
 * straight from the activity.
 */
public final class NotificationListHideProgressListener implements d_2.f_2 {
    public final NotificationListActivity activity;

    public NotificationListHideProgressListener(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void a(d_2 dialog) {
        NotificationListActivity notificationListActivity = this.activity;
        notificationListActivity.presenter.setLoading(false);
        // 4 is View.INVISIBLE, so the view is hidden but still takes its layout space.
        notificationListActivity.noResultsView.setVisibility(4);
    }
}
