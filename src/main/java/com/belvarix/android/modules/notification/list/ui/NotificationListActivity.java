/*
 * Shows notifications in a pull-to-refresh list whose header row and no-results image swap
 * visibility according to whether any entries exist. onCreate builds one shared list and hands it
 * to NotificationAdapter. The presenter callbacks showNotifications, showNullError and showError
 * then update the screen by changing that list in place and calling notifyDataSetChanged. onResume
 * asks the presenter to reload on every return to the screen. A row tap opens the detail form with
 * the whole list and the row's index, and the new-notification button opens the send screen with
 * empty attachment extras.
 */
package com.belvarix.android.modules.notification.list.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.LookupCache;
import app.notify.NotificationsResponse;
import app.notification.list.listener.NotificationListHideProgressListener;
import app.notification.list.presenter.NotificationListPresenter;
import app.notification.list.view.NotificationListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity
    extends BaseListActivity
    implements NotificationListView {
    /**
     * This is the same instance the adapter was built over, so it must be cleared and refilled
     * rather than reassigned. It stays null when onCreate redirects to login.
     */
    public ArrayList<NotificationsResponse.Notification2> notifications = null;
    public NotificationAdapter adapter;
    public PullToRefreshListView listView;
    public ImageView noResultsView;
    public NotificationListPresenter presenter;
    public View headerView;
    /**
     * Runs after onCreate and on every return from another screen, so the list is reloaded each
     * time. The no-results image stays hidden until the presenter answers through
     * showNotifications or showNullError.
     */
    @Override public void onResume() {
        super.onResume();

        presenter.loadNotifications(true);
        noResultsView.setVisibility(View.INVISIBLE);
    }
    /**
     * The id counts only adapter rows, not the non-selectable header, so it indexes straight into
     * notifications. Tapping the first data row gives position 1 but id 0, and the form receives
     * the whole list plus that index.
     */
    @Override public void onListItemClick(ListView parent, View v, int position, long id)
    {
        Intent intent = new Intent(this, NotificationFormActivity.class);
        intent.putParcelableArrayListExtra("NotificationsList", notifications);
        intent.putExtra("NotificationRowSelected", (int) id);

        startActivity(intent);
    }
    /**
     * Ends the refresh spinner and redraws from whatever the list already holds, so entries from
     * an earlier load stay on screen. It then chooses the header or the no-results image from the
     * list's size.
     */
    @Override public void showNullError(){
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        if (notifications.size() > 0) {
            headerView .setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.INVISIBLE);
        }
        else {
            headerView .setVisibility(View.INVISIBLE);
            noResultsView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The adapter wraps this same list, so clearing and refilling it in place is exactly what the
     * adapter then shows. An empty result hides the header and shows the no-results image; any
     * entries do the reverse.
     */
    @Override public void showNotifications(List<NotificationsResponse.Notification2> notificationsData) {
        notifications.clear();
        adapter.clear();
        notifications.addAll(notificationsData);
        if (notifications.size() > 0) {
            headerView .setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.INVISIBLE);
        }
        else {
            headerView .setVisibility(View.INVISIBLE);
            noResultsView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        // Reset focus on list - first item
        ((ListView)listView.getRefreshableView()).setSelection(0);
        listView.requestFocus();
    }

    /**
     * The dialog is posted through runOnUiThread so this callback can be reached from a background
     * thread. The refresh spinner is stopped so the list accepts another pull.
     */
    @Override public void showError(String message) {
        hideProgress();
        runOnUiThread(new ShowListActivityErrorDialogRunnable(this, message));
        listView.onRefreshComplete();
    }

    public void btnClose_Click(View v) {
        onBackPressed();
    }
    /**
     * Empty strings for all three attachment extras make the send screen treat this as an
     * information notification with the record switch hidden, because it tests attachType and
     * attachRef for emptiness.
     */
    public void btnNewNotification_Click(View v) {
        Intent intent = new Intent(this, SendNotificationActivity.class);

        // Standalone notification: no attachment
        intent.putExtra("AttachType", "");
        intent.putExtra("AttachRef", "");
        intent.putExtra("AttachDescription", "");



        startActivity(intent);
        // Android will use the animation resource IDs and does its own animation.
        overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
    }
    /**
     * Builds each row from the activity's shared list, choosing a type icon, a relative date label
     * and an unread marker for the item at the given position.
     */
    public class NotificationAdapter extends ArrayAdapter<NotificationsResponse.Notification2> {
        public ArrayList<NotificationsResponse.Notification2> notifications;
        public LayoutInflater inflater;

        public NotificationAdapter(Context context, ArrayList<NotificationsResponse.Notification2> notifications) {
            super(context, 0, notifications);
            this.notifications = notifications;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ImageView notificationTypeIcon;
            String icType;
            TextView userName;
            TextView dateTime;
            TextView subject;
            TextView message;
            ImageView unread;
            DateTime listDateTime;
            String displayDate = null;
            int daysAgo = 0;

            // Get data item for current row
            final NotificationsResponse.Notification2 thisNotification = notifications.get(position);

            // A fresh row is inflated on every call and convertView is not used, so nothing from
            // an earlier row carries over into this one.
            View rowView = inflater.inflate(R.layout.notificationlistitem, null);

            //Hide/show notification type icon
            notificationTypeIcon = (ImageView) rowView.findViewById(R.id.notificationlistitem_iv_Icon);
            icType = thisNotification.getType();

            switch (icType) {
                case "N":
                    notificationTypeIcon.setImageResource(R.drawable.img_listnotification);
                    break;

                case "I":
                    notificationTypeIcon.setImageResource(R.drawable.img_listinfo);
                    break;

                case "A":
                    notificationTypeIcon.setImageResource(R.drawable.img_listapproval);
                    break;

                default:
                    notificationTypeIcon.setVisibility(View.INVISIBLE);
            }

            userName = (TextView) rowView.findViewById(R.id.notificationlistitem_tv_usFromUserFullName);
            userName.setText(thisNotification.getFromUserName());

            dateTime = (TextView) rowView.findViewById(R.id.notificationlistitem_tv_DateTime);
            listDateTime = new DateTime(thisNotification.getDateTimeUTC());

            // The switch below treats this result as the whole number of days between the item and
            // the current UTC time.
            daysAgo = AppUtils.differenceField(listDateTime, new DateTime(DateTimeZone.UTC));

            // Examples: 0 prints the time in "HH:mm" form, 1 gives "Yesterday", and 3 gives a
            // weekday name. 7 or more, or any negative value, falls through to a full dd/MM/yyyy
            // date.
            switch (daysAgo) {
                // Same day as today - use time
                case 0:
                    displayDate = DateTimeFormat.forPattern("HH:mm").print(listDateTime);
                    break;
                case 1:
                    displayDate = "Yesterday";
                    break;
                default:
                    // In last week - use day
                    if (daysAgo > 1 && daysAgo < 7) {
                        displayDate = DateTimeFormat.forPattern("EEEE").print(listDateTime); //EEEE = day name, e.g. "Tuesday"
                        // Otherwise - use full date
                    } else {
                        displayDate = DateTimeFormat.forPattern("dd/MM/yyyy").print(listDateTime);
                    }
                    break;
            }
            dateTime.setText(displayDate);

            subject = (TextView) rowView.findViewById(R.id.notificationlistitem_tv_nfSubject);
            subject.setText(thisNotification.getSubject());

            message = (TextView) rowView.findViewById(R.id.notificationlistitem_tv_Message);
            message.setText(thisNotification.getMessage());

            unread = (ImageView) rowView.findViewById(R.id.notificationlistitem_iv_Unread);
            if (thisNotification.isUnread()) {
                unread.setVisibility(View.VISIBLE);
            }
            else {
                unread.setVisibility(View.INVISIBLE);
            }

            return rowView;
        }
    }
    /**
     * When launched with the "Notification" extra and no cached user name, it starts login and
     * finishes without building any views, leaving listView, adapter and notifications null.
     * Otherwise it creates the list before the adapter that wraps it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        Intent intent;
        Boolean loadedViaNotification;


        super.onCreate(savedInstanceState);

        presenter = new NotificationListPresenter(this);
        // Activity might be being run via notification
        intent = getIntent();
        loadedViaNotification = intent.getBooleanExtra("Notification", false);

        // If being run via notification and no stored user name (i.e. user not logged in) redirect to login
        if (loadedViaNotification && LookupCache.INSTANCE.getUserName().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            setContentView(R.layout.notificationslist);

            listView = (PullToRefreshListView) findViewById(R.id.notificationslist_lv_ListView);
            listView.setShowIndicator(false);
            noResultsView = (ImageView) findViewById(R.id.notificationslist_iv_NoResults);

            notifications = new ArrayList<>();

            // The header starts hidden until data arrives. It is added as non-selectable before
            // setListAdapter, which older Android versions require, so taps on it never reach
            // onListItemClick.
            headerView = getLayoutInflater().inflate(R.layout.notificationlistheader, null);
            headerView.setVisibility(View.INVISIBLE);
            ((ListView) listView.getRefreshableView()).addHeaderView(headerView, null, false);

            adapter = new NotificationAdapter(this, notifications);
            setListAdapter(adapter);

            listView.setOnRefreshListener(new NotificationListHideProgressListener(this));


        }
    }

    /**
     * The transition override must follow super.onBackPressed so that it applies to this
     * activity's exit.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        // Android will use the animation resource IDs and does its own animation.
        overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
    }
}
