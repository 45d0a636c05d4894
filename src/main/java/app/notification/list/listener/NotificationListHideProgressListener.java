/*
 * Pull-to-refresh listener for the notification list screen. Each refresh reloads notifications
 * through the activity's presenter and hides the no-results view.
 */
package app.notification.list.listener;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;

public final class NotificationListHideProgressListener implements PullToRefreshBase.OnRefreshListener {
    public final NotificationListActivity activity;

    public NotificationListHideProgressListener(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase dialog) {
        NotificationListActivity notificationListActivity = this.activity;
        notificationListActivity.presenter.loadNotifications(false);
        // INVISIBLE hides the view but keeps its layout space; this runs after loadNotifications
        // returns.
        notificationListActivity.noResultsView.setVisibility(View.INVISIBLE);
    }
}
