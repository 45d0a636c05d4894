/*
 * Shows a list of notifications passed in by the calling activity one at a time, with previous and
 * next navigation, and lets the user delete, reply to, forward, approve, reject or delegate the
 * one on screen. Loading and actions go through a NotificationPresenter, which answers through the
 * NotificationView callbacks here. currentPosition holds the row being loaded and selectedRow the
 * row on screen; showLinks, or the no-attachment branch of loadCurrentNotification, copies one
 * into the other and rebinds the form. Links of the displayed notification fill a list with a
 * fixed header; notes from the first link can be shown in the same list through a second adapter.
 */
package com.belvarix.android.modules.notification.details.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.Link;
import app.api.model.LinkNote;
import app.api.model.LookupCache;
import app.notify.DelegateApproversResponse;
import app.notify.NotificationsResponse;
import dravolin.documents.TransactionDetails;
import app.notification.details.listeners.ConfirmClickListener;
import app.notification.details.listeners.DeleteNotificationClickListener;
import app.notification.details.listeners.ReplyForwardClickListener;
import app.notification.details.rx.NotificationPresenter;
import app.notification.details.view.NotificationView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.PrivaDexTabActivity;
import com.belvarix.android.modules.notification.details.NotificationRejectDelegateActivity;
import com.belvarix.android.modules.productDetails.StockDetailsTabActivity;
import com.belvarix.android.modules.projectDetails.ProjectDetailsTabActivity;
import com.belvarix.widgets.KonImageButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The approve, reject and delegate buttons can be held disabled by a company setting until
 * openFile runs. In demo mode the server actions are replaced by a demo login dialog.
 */
public class NotificationFormActivity extends BaseListActivity implements NotificationView {

    /**
     * Read once when the class loads. Every demo_mode lookup below defaults to true, so the app
     * counts as being in demo mode when the key is missing.
     */
    public static SharedPreferences preferences = AppUtils.prefs();
    /**
     * Filled in onCreate, so every method that touches the form depends on onCreate having run
     * first.
     */
    public FormViews views;
    //Notifications received from the calling activity
    public ArrayList<NotificationsResponse.Notification2> notifications = null;
    //Currently selected notification
    public int selectedRow;

    //Current notification position used before, during & after server call
    public int currentPosition;
    /**
     * Along with attachmentType and attachmentReference, this always describes the notification at
     * selectedRow. onListItemClick reads these when it opens a detail screen.
     */
    public String description = "";
    /**
     * Created before setContentView in onCreate; it calls back into the NotificationView methods
     * of this activity.
     */
    public NotificationPresenter presenter;
    public TransactionDetails callback;
    public ArrayList<Link> links = null;
    public ArrayList<LinkNote> notes = null;
    public LinksAdapter linksAdapter;
    public NotesAdapter notesAdapter;

    public String attachmentType;
    public String attachmentReference;

    /**
     * Shows each Link as an icon chosen from its LinkType and one line of text. It is an inner
     * class so it can reach the activity's resources.
     */
    public class LinksAdapter
            extends ArrayAdapter<Link> {
        public Context context;
        public int layoutResourceId;
        public ArrayList<Link> items;

        public LinksAdapter(Context c, int layoutResId, ArrayList<Link> data) {
            super(c, layoutResId, data);
            layoutResourceId = layoutResId;
            context = c;
            items = data;
        }

        /**
         * Uses the view holder pattern: a new row is inflated only when there is no recycled view,
         * and the child views found then are kept in the row's tag for reuse.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinkViewHolder holder = null;
            //If we don't have a View, inflate one
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(layoutResourceId, parent, false);

                holder = new LinkViewHolder();
                holder.descriptionView = (TextView) view.findViewById(R.id.notificationlinkslistitem_tv_lnkDescription);
                holder.iconView = (ImageView) view.findViewById(R.id.notificationlinkslistitem_iv_Icon);
                view.setTag(holder);
            } else {
                holder = (LinkViewHolder) view.getTag();
            }
            Link lnk = items.get(position);

            // LinkType must not be null, because a switch on a null String throws. "Stock" and
            // "Product" share an icon, "Project" and "Job" share one, and any unlisted type gets
            // the generic links icon.
            switch (lnk.LinkType) {
                case "Transaction":
                    holder.iconView.setImageResource(R.drawable.img_trans);
                    break;
                case "Match":
                    holder.iconView.setImageResource(R.drawable.img_listmatching);
                    break;
                case "Stock":
                case "Product":
                    holder.iconView.setImageResource(R.drawable.img_products);
                    break;
                case "Customer":
                    holder.iconView.setImageResource(R.drawable.img_listcustomers);
                    break;
                case "Supplier":
                    holder.iconView.setImageResource(R.drawable.img_suppliers);
                    break;
                case "Project":
                case "Job":
                    holder.iconView.setImageResource(R.drawable.img_projects);
                    break;
                default:
                    holder.iconView.setImageResource(R.drawable.img_listlinks);
                    break;
            }

            // The reference is shown in preference to the description. A link with OurRef "INV001"
            // shows that text, while one with an empty OurRef shows its Description instead.
            if (lnk.OurRef != null && !lnk.OurRef.isEmpty()) {
                holder.descriptionView.setText(lnk.OurRef);
            } else {
                holder.descriptionView.setText(lnk.Description);
            }
            return view;
        }
    }

    /**
     * Keeps the child views of one links row so they are looked up only once per inflated view.
     */
    public static class LinkViewHolder {
        public ImageView iconView;
        public TextView descriptionView;
    }

    /**
     * Shows the notes of the first link as date, operator and text rows. It is swapped into the
     * list when the Notes and History tab is chosen.
     */
    public class NotesAdapter
            extends ArrayAdapter<LinkNote> {
        public Context context;
        public int layoutResourceId;
        public ArrayList<LinkNote> items;

        public NotesAdapter(Context c, int layoutResId, ArrayList<LinkNote> notes) {
            super(c, layoutResId, notes);
            layoutResourceId = layoutResId;
            context = c;
            items = notes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NotesViewHolder holder;
            //If we don't have a View, inflate one
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(layoutResourceId, parent, false);
                holder = new NotesViewHolder();
                holder.dateView = (TextView) view.findViewById(R.id.notificationlinkslistitem_tv_notesDate);
                holder.operatorView = (TextView) view.findViewById(R.id.notificationlinkslistitem_tv_notesOperator);
                holder.textView = (TextView) view.findViewById(R.id.notificationlinkslistitem_tv_notesTimeDescription);

                view.setTag(holder);
            } else {
                holder = (NotesViewHolder) view.getTag();
            }
            LinkNote note = items.get(position);
            // The note date is formatted for display by AppUtils before it is set.
            holder.dateView.setText(AppUtils.toDisplayDate(note.Date));
            holder.operatorView.setText(note.Operator);
            holder.textView.setText(note.Text);
            return view;
        }

        /**
         * Every note row reports itself disabled, so the list does not treat note rows as
         * clickable. This keeps onListItemClick to link rows.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    public static class NotesViewHolder {
        public TextView dateView;
        public TextView operatorView;
        public TextView textView;
    }

    /**
     * Writes the notification at selectedRow into the form. Callers must set selectedRow first;
     * showLinks and loadCurrentNotification do so before they call this method.
     */
    public final void bindCurrentNotification() {
        // The caption is one-based. For selectedRow 2 in a list of 7 it reads "3 of 7". Previous
        // is then enabled because 2 > 0, and Next is enabled because 2 < 6.
        views.captionView.setText(String.format(Locale.ENGLISH, "%d of %d",
                (selectedRow + 1), notifications.size()));
        views.previousButton.setEnabled(selectedRow > 0);
        views.nextButton.setEnabled(selectedRow < (notifications.size() - 1));

        NotificationsResponse.Notification2 notice = notifications.get(selectedRow);
        String type = notice.getType();
        int imageResId;
        // The types shown here are "A", "N" and "I"; type "A" also turns on the approval buttons
        // below. Any other type maps to 0, which means no icon.
        switch (type) {
            case "A":
                imageResId = R.drawable.img_listapproval;
                break;
            case "N":
                imageResId = R.drawable.img_listnotification;
                break;
            case "I":
                imageResId = R.drawable.img_listinfo;
                break;
            default:
                imageResId = 0;
                break;
        }
        if (imageResId != 0) {
            views.iconView.setImageResource(imageResId);
            views.iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift between types.
            views.iconView.setVisibility(View.INVISIBLE);
        }

        // A notification that needs approval cannot be deleted. It can only be approved, rejected
        // or delegated through the approval layout.
        if (type.equals("A")) {
            views.approvalLayout.setVisibility(View.VISIBLE);
            views.deleteButton.setEnabled(false);
            // With preview-before-approval on, the three approval buttons are disabled again for
            // each approval shown. Only openFile turns them back on. With the setting off, their
            // enabled state is not changed here.
            if (LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration().getAppPreviewBeforeApproval()) {
                views.approveButton.setEnabled(false);
                views.rejectButton.setEnabled(false);
                views.delegateButton.setEnabled(false);
            }
        } else {
            views.approvalLayout.setVisibility(View.GONE);
            views.deleteButton.setEnabled(true);
        }
        views.forwardReplyButton.setEnabled(true);

        views.subjectView.setText(notice.getSubject());
        views.fromView.setText(notice.getFromUserName());
        // The time is printed as day/month/year with a 24-hour clock, for example 05/03/2021
        // 14:07. That printed text is also passed on by startRejectDelegate.
        DateTimeFormatter format = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
        views.dateTimeView.setText(format.print(new DateTime(notice.getDateTimeUTC())));
        views.messageView.setText(notice.getMessage());
    }

    /**
     * Builds the form from the intent extras "NotificationsList" and "NotificationRowSelected"
     * (default 0). It then loads and binds the chosen row.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotificationPresenter(this);

        setContentView(R.layout.notificationform);
        Intent intent = getIntent();
        // The list comes only from the intent; it is later changed in place by
        // removeCurrentNotification.
        notifications = intent.getParcelableArrayListExtra("NotificationsList");
        selectedRow = intent.getIntExtra("NotificationRowSelected", 0);
        currentPosition = selectedRow;

        views = new FormViews();
        views.captionView = findViewById(R.id.notificationform_tv_FormCaption);
        views.subjectView = findViewById(R.id.notificationform_tv_Subject);
        views.fromView = findViewById(R.id.notificationform_tv_From);
        views.iconView = findViewById(R.id.notificationform_iv_Icon);
        views.dateTimeView = findViewById(R.id.notificationform_tv_DateTime);
        views.messageView = findViewById(R.id.notificationform_tv_MessageText);

        views.linksNotesLayout = findViewById(R.id.notificationform_llt_LinksNotesHistory);
        views.linksTab = findViewById(R.id.notificationform_tv_Links);
        views.notesTab = findViewById(R.id.notificationform_tv_Notes_And_History);

        views.previousButton = findViewById(R.id.notificationform_btn_Previous);
        views.nextButton = findViewById(R.id.notificationform_btn_Next);

        views.approvalLayout = findViewById(R.id.notificationform_llt_ApprovalBtns);
        views.deleteButton = findViewById(R.id.notificationform_btn_Delete);
        views.forwardReplyButton = findViewById(R.id.notificationform_btn_ForwardReply);
        views.approveButton = findViewById(R.id.notificationform_btn_Approve);
        views.rejectButton = findViewById(R.id.notificationform_btn_Reject);
        views.delegateButton = findViewById(R.id.notificationform_btn_Delegate);

        // Delete and forward/reply start disabled. bindCurrentNotification enables forward/reply,
        // and enables delete for any type except approvals.
        views.deleteButton.setEnabled(false);
        views.forwardReplyButton.setEnabled(false);

        // Applies the preview-before-approval rule before any notification is bound, matching what
        // bindCurrentNotification does for each approval.
        if (LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration().getAppPreviewBeforeApproval()) {
            views.approveButton.setEnabled(false);
            views.rejectButton.setEnabled(false);
            views.delegateButton.setEnabled(false);
        }

        links = new ArrayList<>();
        notes = new ArrayList<>();
        LayoutInflater inflater = this.getLayoutInflater();
        // The header is added before any adapter is set on the list. It is marked not selectable,
        // so list positions of link rows start at 1, which onListItemClick allows for.
        View header = inflater.inflate(R.layout.notificationlinkslistheader, null);
        getListView().addHeaderView(header, null, false);

        // Both adapters must exist before loadCurrentNotification runs, because its no-attachment
        // branch clears them at once.
        linksAdapter = new LinksAdapter(this, R.layout.notificationlinkslistitem, links);
        setListAdapter(linksAdapter);

        notesAdapter = new NotesAdapter(this, R.layout.notificationnoteslistitem, notes);

        // When the notification has an attachment, the load only starts a presenter request. The
        // bind that follows still shows the row at selectedRow while links are fetched.
        loadCurrentNotification();
        bindCurrentNotification();
    }

    @Override
    public void showLoading() {
        // Only the local copy is marked read here. The server is told through markAsRead.
        NotificationsResponse.Notification2 notice = notifications.get(selectedRow);
        notice.setUnread(false);
    }

    /**
     * Drops the displayed notification from the list and moves on to a neighbour, or closes the
     * form if none is left.
     */
    @Override
    public void hideLoading() {
        removeCurrentNotification();
    }

    /**
     * Takes the links of the notification at currentPosition and makes it the displayed one. It
     * resets both lists, rebinds the form, fills the notes from the first link, marks the
     * notification read and refreshes the list.
     */
    @Override
    public void showLinks(ArrayList<Link> result) {
        linksAdapter.clear();
        links.clear();
        notesAdapter.clear();
        notes.clear();

        // The notification is read at currentPosition, not selectedRow, because the load that
        // produced these links was started for currentPosition.
        NotificationsResponse.Notification2 notice = notifications.get(currentPosition);

        links.addAll(result);
        // Only now does the pending row become the displayed one. Until this line, selectedRow
        // still points at the previous notification.
        selectedRow = currentPosition;
        attachmentType = notice.getAttachmentType();
        attachmentReference = notice.getAttachmentReference();
        description = notice.getAttachmentDescription();
        bindCurrentNotification();

        //Check if we have notes
        views.linksNotesLayout.setVisibility(View.GONE);
        showLinksTab();
        // Notes come only from the first link. The Links/Notes tab bar is shown only when that
        // link has at least one note; otherwise it stays hidden and the links adapter remains in
        // use.
        if (result.size() > 0) {
            Link header = result.get(0);
            if (header.Notes != null && header.Notes.size() > 0) {
                notes.addAll(header.Notes);
                views.linksNotesLayout.setVisibility(View.VISIBLE);
                showLinksTab();
            } else {
                views.linksNotesLayout.setVisibility(View.GONE);
            }
        } else {
            views.linksNotesLayout.setVisibility(View.GONE);
        }

        // markAsRead goes to the presenter only for unread notifications, so revisiting a read one
        // sends nothing.
        if (notice.isUnread()) {
            long id = notice.getID();
            presenter.markAsRead(id);
        }

        // The header title counts the links, for example "Associated Links (4)". With no links the
        // whole list, header included, is made invisible.
        if (!links.isEmpty()) {
            getListView().setVisibility(View.VISIBLE);
            TextView title = findViewById(R.id.notificationlinkslistheader_tv_HeaderTitle1);
            title.setText(String.format(Locale.ENGLISH, "Associated Links (%d)", links.size()));
        } else {
            getListView().setVisibility(View.INVISIBLE);
        }

        linksAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the row at selectedRow from the local list and loads its neighbour. For a list of 3
     * with selectedRow 2, the list shrinks to 2 and selectedRow is clamped to 1, the new last row.
     * Removing row 0 of 3 keeps selectedRow 0, which now holds the old row 1.
     */
    public final void removeCurrentNotification() {
        notifications.remove(selectedRow);
        if (notifications.size() > 0) {
            if (selectedRow > (notifications.size() - 1)) {
                selectedRow = (notifications.size() - 1);
            }
            currentPosition = selectedRow;
            loadCurrentNotification();
        } else {
            // When the last notification is removed there is nothing left to show, so the activity
            // closes.
            finish();
        }
    }

    /**
     * Receives the approvers list requested in btnRejectDelegate_Click and opens the delegate
     * screen with status "D".
     */
    @Override
    public void showNotification(DelegateApproversResponse approvers) {
        startRejectDelegate("D", approvers);
    }

    /**
     * Like hideRetryPrompt and hideLoading, this drops the displayed notification through
     * removeCurrentNotification.
     */
    @Override
    public void showRetryPrompt() {
        removeCurrentNotification();
    }

    @Override
    public void hideRetryPrompt() {
        removeCurrentNotification();
    }

    /**
     * Selects the Links tab by setting both tabs' colours and backgrounds, resetting the header to
     * the links count and hiding the second header column. It then puts the links adapter back on
     * the list.
     */
    public final void showLinksTab() {
        views.linksTab.setTextColor(getResources().getColor(R.color.white));
        views.notesTab.setTextColor(getResources().getColor(R.color.e365lightblue));
        views.linksTab.setBackgroundResource(R.drawable.links_button_selected);
        views.notesTab.setBackgroundResource(R.drawable.notes_and_history_button_normal);

        TextView title = findViewById(R.id.notificationlinkslistheader_tv_HeaderTitle1);
        title.setText(String.format(Locale.ENGLISH, "Associated Links (%d)", links.size()));
        title = findViewById(R.id.notificationlinkslistheader_tv_HeaderTitle2);
        title.setVisibility(View.GONE);

        setListAdapter(linksAdapter);
    }

    public void btnLinks_Click(View sender) {
        showLinksTab();
    }

    /**
     * Selects the Notes and History tab. The two header columns become date and the second title,
     * and the notes adapter replaces the links adapter on the list.
     */
    public void btnNotes_And_History_Click(View sender) {
        views.linksTab.setTextColor(getResources().getColor(R.color.e365lightblue));
        views.notesTab.setTextColor(getResources().getColor(R.color.white));
        views.linksTab.setBackgroundResource(R.drawable.links_button_normal);
        views.notesTab.setBackgroundResource(R.drawable.notes_and_history_button_selected);

        TextView title = findViewById(R.id.notificationlinkslistheader_tv_HeaderTitle1);
        title.setText(getString(R.string.date));
        title = findViewById(R.id.notificationlinkslistheader_tv_HeaderTitle2);
        title.setVisibility(View.VISIBLE);

        setListAdapter(notesAdapter);
    }

    /**
     * Only currentPosition moves; the form changes once the load commits it into selectedRow. On
     * the first row currentPosition is left unchanged and the current notification is loaded
     * again.
     */
    public void btnPrevious_Click(View sender) {
        int index = selectedRow;
        if (index > 0) {
            index--;
            currentPosition = index;
        }
        loadCurrentNotification();
    }

    /**
     * Mirrors btnPrevious_Click. For selectedRow 5 in a list of 6, the index is already the last,
     * so currentPosition is left unchanged.
     */
    public void btnNext_Click(View sender) {
        int index = selectedRow;
        if (index < (notifications.size() - 1)) {
            index++;
            currentPosition = index;
        }
        loadCurrentNotification();
    }

    public void btnBack_Click(View sender) {
        AppUtils.hideKeyboard(this);
        onBackPressed();
    }

    /**
     * Asks for confirmation; only the Yes button does anything, through
     * DeleteNotificationClickListener, and No just closes the dialog.
     */
    public void btnDelete_Click(View sender) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Delete Notification");
        alertDialog.setMessage("Are you sure?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "Yes", new DeleteNotificationClickListener(this));

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "No", (DialogInterface.OnClickListener) null);
        alertDialog.setIcon(R.drawable.ic_question);
        alertDialog.show();
    }

    /**
     * Offers Reply, Forward and Cancel as list items; the chosen index is handled by
     * ReplyForwardClickListener.
     */
    public void btnForwardReply_Click(View sender) {
        final CharSequence[] items = {"Reply", "Forward", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose action ...");

        builder.setItems(items, new ReplyForwardClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Approval is confirmed first; the Yes button passes to ConfirmClickListener and No just
     * closes the dialog.
     */
    public void btnApprove_Click(View sender) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Approve Request");
        alertDialog.setMessage("Are you sure?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "Yes", new ConfirmClickListener(this));

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "No", (DialogInterface.OnClickListener) null);
        alertDialog.setIcon(R.drawable.ic_question);
        alertDialog.show();
    }

    /**
     * Opening the attachment counts as the preview the company setting asks for, so the approval
     * buttons are enabled again after AppUtils.openFile is called.
     */
    @Override
    public void openFile(final String path) {
        AppUtils.openFile(path, this);

        if (LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration().getAppPreviewBeforeApproval()) {
            views.approveButton.setEnabled(true);
            views.rejectButton.setEnabled(true);
            views.delegateButton.setEnabled(true);
        }
    }

    /**
     * Shared handler for the reject and delegate buttons, told apart by the sender's id. Reject
     * opens the reason screen at once with status "R".
     */
    public void btnRejectDelegate_Click(View sender) {
        String authorisationStatus;
        if (sender.getId() == R.id.notificationform_btn_Reject) {
            authorisationStatus = "R";
        } else {
            // In demo mode, delegation skips the approvers request and opens the delegate screen
            // with no approvers list.
            if (preferences.getBoolean("demo_mode", true)) {
                authorisationStatus = "D";
                startRejectDelegate(authorisationStatus, null);
                return;
            }

            // Outside demo mode the approvers are fetched first for the displayed notification;
            // the result reaches showNotification, or showEmptyState when there is none.
            NotificationsResponse.Notification2 notification = notifications.get(selectedRow);

            //Get approvers list
            presenter.loadDelegateList(notification);
            return;
        }
        startRejectDelegate(authorisationStatus, null);
    }

    /**
     * Hides the progress indicator and shows an error dialog, posted to the UI thread, saying no
     * approver can be delegated to.
     */
    @Override
    public void showEmptyState() {
        hideProgress();
        runOnUiThread(new ShowListActivityErrorDialogRunnable(this,
                "There are no available approvers with sufficient approval limits to delegate to."));
    }

    /**
     * Opens the reject/delegate screen for the displayed notification with its subject, sender,
     * formatted date and status. The approvers list is added only when one is given.
     */
    public final void startRejectDelegate(String authorisationStatus, DelegateApproversResponse approvers) {
        NotificationsResponse.Notification2 notice = notifications.get(selectedRow);

        Intent intent = new Intent(this, NotificationRejectDelegateActivity.class);
        intent.putExtra("DocumentSubject", notice.getSubject());
        intent.putExtra("FromUserName", notice.getFromUserName());
        intent.putExtra("DateTime", views.dateTimeView.getText());
        intent.putExtra("AuthorisationStatus", authorisationStatus);
        if (approvers != null) {
            intent.putExtra("ApproversList", (Serializable) approvers.getDelegateApprovers());
        }

        // Request code 1 is the only code that onActivityResult acts on.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
    }

    /**
     * Handles the result of the reject/delegate screen. It expects the returned intent to carry
     * "AuthorisationStatus", "DelegateUserName" and "Comments".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String authorisationStatus = intent.getStringExtra("AuthorisationStatus");
                    String delegateUserName = intent.getStringExtra("DelegateUserName");
                    String comments = intent.getStringExtra("Comments");
                    // Status "R" maps to action 2 (reject). Any other status maps to action 3
                    // (delegate), so a returned "D" delegates to DelegateUserName.
                    performAction((byte) (authorisationStatus.equals("R") ? 2 : 3), delegateUserName, comments);
                }
                break;
            default:
                break;
        }
    }

    // Action codes: 1 = approve, 2 = reject, 3 = delegate
    public final void performAction(byte actionIndex, String delegateUserName, String comments) {
        // The server is only called outside demo mode, and always for the notification at
        // selectedRow. An action code other than 1, 2 or 3 does nothing.
        if (!preferences.getBoolean("demo_mode", true)) {
            NotificationsResponse.Notification2 notification = notifications.get(selectedRow);

            switch (actionIndex) {
                case 1:
                    presenter.approveNotification(notification.getID());
                    break;
                case 2:
                    presenter.rejectNotification(notification.getID(), comments);
                    break;
                case 3:
                    presenter.delegateNotification(notification.getID(), comments, delegateUserName);
                    break;
            }
        } else {
            AppUtils.showDemoLoginDialog(this);
        }
    }

    /**
     * Starts showing the notification at currentPosition. What happens depends on its attachment:
     * none, "Document", or any other type.
     */
    public final void loadCurrentNotification() {
        NotificationsResponse.Notification2 notice = notifications.get(currentPosition);

        //Load the current notification links
        String attachmentType = notice.getAttachmentType();
        String attachmentReference = notice.getAttachmentReference();

        // With no attachment there is nothing to fetch. The row is made current at once, both
        // lists are emptied and hidden, and the notification is marked read if it was unread.
        if (attachmentType == null || attachmentType.isEmpty()) {
            selectedRow = currentPosition;
            this.attachmentType = notice.getAttachmentType();
            this.attachmentReference = notice.getAttachmentReference();
            this.description = notice.getAttachmentDescription();
            bindCurrentNotification();

            linksAdapter.clear();
            links.clear();
            notesAdapter.clear();
            notes.clear();
            views.linksNotesLayout.setVisibility(View.GONE);
            getListView().setVisibility(View.INVISIBLE);

            if (notice.isUnread()) {
                long id = notice.getID();
                presenter.markAsRead(id);
            }
        } else if (attachmentType.equals("Document")) {
            // For these two routes selectedRow stays on the old row here. showLinks is the method
            // in this class that then copies currentPosition into selectedRow.
            presenter.loadDrills(attachmentReference);
        } else {
            presenter.loadLinks(attachmentReference, attachmentType);
        }
    }

    /**
     * Treated as a load that found no links, so the notification is still shown and marked read,
     * with an empty list.
     */
    @Override
    public void showNullError() {
        showLinks(new ArrayList<Link>());
    }

    @Override
    public void showNotificationDetails(TransactionDetails details) {
        callback = details;
    }

    /**
     * Position 0 is the list header, so link rows start at 1 and position - 1 indexes links. For
     * Customer, Supplier, Stock and Job links, the screen opened depends on the notification's own
     * attachmentType, not on the link.
     */
    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        Link link = this.links.get(position - 1);
        if (link.LinkType.equals("Customer") ||
                link.LinkType.equals("Supplier") ||
                link.LinkType.equals("Stock") ||
                link.LinkType.equals("Job")) {
            // For attachmentType "Customer" the code extra is "C", and for "Supplier" it is "S".
            // An attachmentType matching none of these three checks opens nothing.
            if (this.attachmentType.equals("Customer") || this.attachmentType.equals("Supplier")) {
                Intent intent = new Intent(this, PrivaDexTabActivity.class);
                intent.putExtra("acCustSupp", this.attachmentType.substring(0, 1));
                intent.putExtra("acCode", this.attachmentReference);
                intent.putExtra("acCompany", this.description);
                this.startActivity(intent);
            }
            if (this.attachmentType.equals("Stock")) {
                Intent intent = new Intent(this, StockDetailsTabActivity.class);
                intent.putExtra("stCode", this.attachmentReference);
                intent.putExtra("stDesc1", this.description);
                this.startActivity(intent);
            }
            if (this.attachmentType.equals("Job")) {
                Intent intent = new Intent(this, ProjectDetailsTabActivity.class);
                intent.putExtra("jrCode", this.attachmentReference);
                intent.putExtra("jrDesc", this.description);
                this.startActivity(intent);
            }
        } else if (link.URL != null && !link.URL.isEmpty()) {
            // A link with a URL is opened with an empty type and reference. A link without one but
            // with OurRef passes that reference instead.
            this.presenter.openLink("", "", link, false);
        } else if (link.OurRef != null && !link.OurRef.isEmpty()) {
            this.presenter.openLink("", link.OurRef, link, false);
        } else {
            // As a last resort the link is opened as the notification's own attachment. "Document"
            // maps to "Transaction", "Product" to "Stock" and "Project" to "Job"; other types pass
            // through unchanged.
            String type;
            switch (this.attachmentType) {
                case "Document":
                    type = "Transaction";
                    break;
                case "Stock":
                case "Product":
                    type = "Stock";
                    break;
                case "Job":
                case "Project":
                    type = "Job";
                    break;
                default:
                    type = this.attachmentType;
                    break;
            }
            this.presenter.openLink(type, this.attachmentReference, link, false);
        }

    }

    /**
     * Holds the form's views, found once in onCreate so the rest of the class does not repeat the
     * lookups.
     */
    public static class FormViews {
        public TextView captionView;
        public TextView subjectView;
        public TextView fromView;
        public ImageView iconView;
        public TextView dateTimeView;
        public TextView messageView;

        public LinearLayout linksNotesLayout;
        public TextView linksTab;
        public TextView notesTab;

        public KonImageButton previousButton;
        public KonImageButton nextButton;

        public LinearLayout approvalLayout;
        public KonImageButton deleteButton;
        public KonImageButton forwardReplyButton;
        public KonImageButton approveButton;
        public KonImageButton rejectButton;
        public KonImageButton delegateButton;
    }
}
