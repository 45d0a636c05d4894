/*
 * Robolectric tests that drive the notification list, the notification form, the reject/delegate
 * screen and the send screen against a replacement server whose record store the tests read and
 * change directly. Each test logs in through the base class, opens the list from the main menu and
 * opens one row in the form. It then checks either the screen state or the server records that
 * result from an action. When a screen starts another one, the test takes the Intent it started
 * and launches the target activity with it, so the intent's contents are exercised as a device
 * would see them.
 */
package com.belvarix.android.modules.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.notification.details.NotificationRejectDelegateActivity;
import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;
import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.productDetails.StockDetailsTabActivity;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.NotificationEndpoints;

/** The notification list and form against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends ServerTestBase {

    /**
     * Returns only once the list holds rows; loading finishes after the activity starts, so
     * callers can index into notifications straight away.
     */
    static NotificationListActivity openList(MainActivity main) {
        click(main, R.id.mainmenu_btn_Notifications);
        // The list activity is built from the Intent the main screen just started, not constructed
        // on its own, so the extras the menu passes are part of the test.
        NotificationListActivity list = launch(NotificationListActivity.class, nextStarted(main));
        waitUntil(() -> !list.notifications.isEmpty());
        return list;
    }

    /**
     * The index counts rows of the list view, so row 2 is the third notification shown (ID 3 in
     * the tests below), not the notification with ID 2.
     */
    static NotificationFormActivity openRow(NotificationListActivity list, int index) {
        tapItem(list.getListView(), index);
        NotificationFormActivity form = launch(NotificationFormActivity.class, nextStarted(list));
        // Lets pending work run so the form has bound its first notification before a caller reads
        // its views.
        settle();
        return form;
    }

    /**
     * Reads the server's own records for a login in the test company, bypassing the app, so
     * assertions see what the server really holds after an action.
     */
    List<JsonObject> serverList(String login) {
        return NotificationEndpoints.notificationsOf(server.store(), login, "ACME");
    }

    /**
     * Fetches a fresh list on each call and stops at the first matching ID, so it can be polled
     * inside waitUntil while a removal is still in flight.
     */
    boolean has(String login, long id) {
        for (JsonObject n : serverList(login)) if (n.get("ID").getAsLong() == id) return true;
        return false;
    }

    /** Drives the reject/delegate screen the form started and hands its answer back. */
    static void answerRejectDelegate(NotificationFormActivity form, int approverRow, String comments) {
        Intent started = nextStarted(form);
        NotificationRejectDelegateActivity screen = launch(NotificationRejectDelegateActivity.class, started);
        // A negative row skips choosing an approver: reject passes -1, delegate passes 0 to pick
        // the first approver offered.
        if (approverRow >= 0) tapItem(screen.getListView(), approverRow);
        type(screen, R.id.notificationrejectdelegate_et_Comments, comments);
        screen.btnSend_Click(null);
        // The screen must have finished with RESULT_OK; otherwise the form would never be told to
        // act on the comments.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The two activities were built separately, so the result is handed to the form by calling
        // onActivityResult directly with request code 1.
        form.onActivityResult(1, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
    }

    @Test
    public void listShowsUnreadMarksAndPullRefreshes() {
        NotificationListActivity list = openList(loginAs("jane", "secret", "ACME"));
        // The first login sees seven notifications, ordered so that ID 1 is the first row.
        assertEquals(7, list.notifications.size());
        assertEquals(1, list.notifications.get(0).getID());
        ListView lv = list.getListView();
        // row 0 (ID 1) unread, row 5 (ID 5) read
        assertEquals(View.VISIBLE, list.adapter.getView(0, null, lv).findViewById(R.id.notificationlistitem_iv_Unread).getVisibility());
        assertEquals(View.INVISIBLE, list.adapter.getView(5, null, lv).findViewById(R.id.notificationlistitem_iv_Unread).getVisibility());
        // The header is expected to be visible once the list holds rows.
        assertEquals(View.VISIBLE, list.headerView.getVisibility());

        // The store is edited while holding its lock, so the removal cannot interleave with other
        // code that locks the same store.
        synchronized (server.store()) {
            server.store().records("notifications").removeIf(n -> n.get("ID").getAsLong() == 6);
        }
        // Starting a pull-to-refresh makes the list reload; it should come back with six rows once
        // ID 6 is gone.
        list.listView.setRefreshing();
        waitUntil(() -> list.notifications.size() == 6);
        // The refresh spinner must be cleared when the reload completes, not left running.
        assertFalse(list.listView.isRefreshing());
    }

    @Test
    public void openMarksReadAndStepsWithLinksAndNotes() {
        NotificationListActivity list = openList(loginAs("jane", "secret", "ACME"));
        tapItem(list.getListView(), 2); // ID 3, Customer HARB01
        // The list reaches the form through a Parcel, as it does on a device.
        Parcel parcel = Parcel.obtain();
        nextStarted(list).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        NotificationFormActivity form = launch(NotificationFormActivity.class, Intent.CREATOR.createFromParcel(parcel));
        settle();
        // The UTC time string of the third row must survive the parcel round trip unchanged.
        assertEquals("2024-09-17T10:30:00.000Z", form.notifications.get(2).getDateTimeUTC());
        // The caption is the selected index plus one over the count: index 2 of 7 gives "3 of 7".
        assertEquals("3 of 7", form.views.captionView.getText().toString());
        assertEquals("Harbour Road credit limit", form.views.subjectView.getText().toString());
        // Opening a notification marks it read on the server; the request completes later, so the
        // test polls the server's record.
        waitUntil(() -> !serverList("jane").get(2).get("Unread").getAsBoolean());
        assertEquals("Customer - Account Details", form.links.get(0).Description);
        assertTrue(form.links.size() > 1);

        // Next moves from index 2 to 3, so the caption becomes "4 of 7" and the links switch to
        // the document notification.
        form.btnNext_Click(null); // ID 4, Document SIN0000001 with notes
        waitUntil(() -> form.selectedRow == 3);
        assertEquals("4 of 7", form.views.captionView.getText().toString());
        assertEquals("Source Document", form.links.get(0).Description);
        assertEquals(View.VISIBLE, form.views.linksNotesLayout.getVisibility());
        form.btnNotes_And_History_Click(null);
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, so
        // the check accepts either the wrapper around notesAdapter or notesAdapter itself.
        assertTrue(form.getListAdapter() instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) form.getListAdapter()).getWrappedAdapter() == form.notesAdapter
                : form.getListAdapter() == form.notesAdapter);
        assertFalse(form.notes.isEmpty());

        // Previous steps back from index 3 to 2 and restores the "3 of 7" caption.
        form.btnPrevious_Click(null);
        waitUntil(() -> form.selectedRow == 2);
        assertEquals("3 of 7", form.views.captionView.getText().toString());
    }

    @Test
    public void recordLinksHandOnTheNotificationsDescription() {
        // The record with ID 6 is given a job attachment before login, so the list loads it
        // already changed.
        synchronized (server.store()) {
            for (JsonObject n : server.store().records("notifications"))
                if (n.get("ID").getAsLong() == 6) {
                    n.addProperty("AttachmentType", "Job");
                    n.addProperty("AttachmentReference", "J20001");
                    n.addProperty("AttachmentDescription", "Showroom rebuild");
                }
        }
        NotificationListActivity list = openList(loginAs("jane", "secret", "ACME"));
        assertEquals("Harbour Road Construction Ltd", openLink(list, 2).getStringExtra("acCompany"));
        // Row 4 is expected to be the record changed above; the job link passes its attachment
        // description as the extra.
        assertEquals("Showroom rebuild", openLink(list, 4).getStringExtra("jrDesc"));
        Intent product = openLink(list, 5);
        assertEquals("Red facing brick", product.getStringExtra("stDesc1"));

        // Follows the product link into the stock details tabs and picks the general page by its
        // tab tag.
        StockGeneralActivity page = tab(launch(StockDetailsTabActivity.class, product), "tabProduct");
        page.findViewById(R.id.viewpager_btn_NewNotification).performClick();
        SendNotificationActivity send = launch(SendNotificationActivity.class, nextStarted(page));
        // A notification started from the product page gets a subject built as code, comma,
        // description.
        assertEquals("BRICK-RED, Red facing brick", text(send, R.id.sendnotificationform_et_Subject));
    }

    /** Opens a notification and taps its record link (the first link). */
    private static Intent openLink(NotificationListActivity list, int row) {
        NotificationFormActivity form = openRow(list, row);
        // Links arrive after the form opens, so the first tap waits for them; position 0 of the
        // form's list view is the record link.
        waitUntil(() -> !form.links.isEmpty());
        tapItem(form.getListView(), 0);
        return nextStarted(form);
    }

    @Test
    public void approveRemovesTheRequest() {
        // This login sends no company argument and lands on a list whose first row is the approval
        // request ID 8.
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 0); // ID 8, PQU0000501
        waitUntil(() -> !form.links.isEmpty());
        assertEquals("PQU0000501", form.links.get(0).OurRef);
        // The approve/reject/delegate panel shows only for approval requests such as ID 8.
        assertEquals(View.VISIBLE, form.views.approvalLayout.getVisibility());
        click(form, R.id.notificationform_btn_Approve);
        // Approving asks for confirmation first; the positive button confirms it.
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !has("sam", 8));
        // The approver's list held two rows (IDs 8 and 9); after the approval only ID 9 is left,
        // so the caption reads "1 of 1".
        waitUntil(() -> form.notifications.size() == 1);
        assertEquals("1 of 1", form.views.captionView.getText().toString());
    }

    @Test
    public void rejectWithCommentsTellsTheOriginator() {
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 0);
        click(form, R.id.notificationform_btn_Reject);
        answerRejectDelegate(form, -1, "Price too high");
        waitUntil(() -> !has("sam", 8));
        boolean told = false;
        // Scans every notification of the originator with |=, so a match anywhere in the list
        // passes regardless of its order.
        for (JsonObject n : serverList("jane")) told |= "Price too high".equals(n.get("Message").getAsString());
        assertTrue(told);
    }

    @Test
    public void delegateSendsTheRequestToTheDelegate() {
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 0);
        click(form, R.id.notificationform_btn_Delegate);
        answerRejectDelegate(form, 0, "Please decide while I am away");
        waitUntil(() -> !has("sam", 8));
        // The newest notification of the delegate is expected first; it stays an approval request
        // (type "A") and carries the comments as its message.
        JsonObject got = serverList("jane").get(0);
        assertEquals("A", got.get("Type").getAsString());
        assertEquals("Please decide while I am away", got.get("Message").getAsString());
    }

    @Test
    public void delegateWithNobodyToDelegateToSaysSo() {
        // Changing the company configuration before login is expected to leave no approvers to
        // delegate to.
        server.store().company("ACME").companyConfiguration.addProperty("ApprovalEnabledPQU", 0);
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 0);
        click(form, R.id.notificationform_btn_Delegate);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && dialogMessage().startsWith("There are no available approvers"));
        // Delegation was refused, so the request stays with the approver.
        assertTrue(has("sam", 8));
    }

    @Test
    public void deleteRemovesTheNotification() {
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        // Row 1 is ID 9, a plain notification, for which the delete button is enabled.
        NotificationFormActivity form = openRow(list, 1); // ID 9, I
        assertTrue(form.views.deleteButton.isEnabled());
        click(form, R.id.notificationform_btn_Delete);
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !has("sam", 9));
        // The form drops the deleted row from its own list as well as from the server.
        waitUntil(() -> form.notifications.size() == 1);
    }

    @Test
    public void replyGoesBackToTheSender() {
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 1); // ID 9 from Jane Doe
        click(form, R.id.notificationform_btn_ForwardReply);
        // Forward/Reply opens a choice dialog; item 0 starts a reply to the sender.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SendNotificationActivity reply = launch(SendNotificationActivity.class, nextStarted(form));
        // Recipients load after the send screen starts; the prefilled fields are checked only once
        // they are in.
        waitUntil(() -> !reply.tier1Recipients.isEmpty());
        // The reply's message field holds the original message in square brackets.
        assertEquals("[The van is booked for Thursday.]", reply.views.messageEdit.getText().toString());
        type(reply, R.id.sendnotificationform_et_OptionalMessageText, "Thanks, noted.");
        reply.btnSend_Click(null);
        waitUntil(reply::isFinishing);
        JsonObject got = serverList("jane").get(0);
        assertEquals("RE: Van booking", got.get("Subject").getAsString());
        // Only the start is checked: the typed text comes first in the message the server stores.
        assertTrue(got.get("Message").getAsString().startsWith("Thanks, noted."));
    }

    @Test
    public void forwardOfADocumentCarriesItsFigures() {
        NotificationListActivity list = openList(loginAs("jane", "secret", "ACME"));
        NotificationFormActivity form = openRow(list, 3); // ID 4, Document SIN0000001
        // The form's callback holds the loaded document; the forward and the final account-code
        // check both need it, so the test waits for it.
        waitUntil(() -> form.callback != null);
        click(form, R.id.notificationform_btn_ForwardReply);
        // Item 1 of the same choice dialog is Forward, which prefixes the subject with "FW: ".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SendNotificationActivity forward = launch(SendNotificationActivity.class, nextStarted(form));
        waitUntil(() -> !forward.tier1Recipients.isEmpty());
        assertEquals("FW: Invoice query SIN0000001", forward.views.subjectEdit.getText().toString());
        int sam = 0;
        while (!forward.tier1Recipients.get(sam).getUserName().equals("Sam Patel")) sam++;
        tapItem(forward.getListView(), sam);
        type(forward, R.id.sendnotificationform_et_OptionalMessageText, "Can you check this?");
        forward.btnSend_Click(null);
        waitUntil(forward::isFinishing);
        JsonObject got = serverList("sam").get(0);
        // A forwarded document arrives as a plain notification ("N") that keeps the document
        // reference and its account figures.
        assertEquals("N", got.get("Type").getAsString());
        assertEquals("SIN0000001", got.get("AttachmentReference").getAsString());
        assertEquals(form.callback.getDocument().getThAcCode(), got.get("DocumentAcCode").getAsString());
        assertFalse(got.get("DocumentAcName").getAsString().isEmpty());
    }

    @Test
    public void openingAnAttachmentStartsAViewer() {
        NotificationListActivity list = openList(loginAs("jane", "secret", "ACME"));
        NotificationFormActivity form = openRow(list, 3); // ID 4, Document SIN0000001
        waitUntil(() -> !form.links.isEmpty());
        // Position 0 of the form's list is the Source Document link of ID 4.
        tapItem(form.getListView(), 0); // Source Document
        Intent view = nextStarted(form);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opening an attachment starts an ACTION_VIEW intent that carries a data URI for a viewer.
        assertNotNull(view.getData());
    }

    @Test
    public void approvingWhatIsNoLongerAnApprovalShowsTheServerError() {
        NotificationListActivity list = openList(loginAs("sam", "secret"));
        NotificationFormActivity form = openRow(list, 0);
        // The record is turned into a plain notification after the form has shown it as an
        // approval, so only the server can refuse the approval.
        synchronized (server.store()) {
            for (JsonObject n : server.store().records("notifications"))
                if (n.get("ID").getAsLong() == 8) n.addProperty("Type", "N");
        }
        click(form, R.id.notificationform_btn_Approve);
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && dialogMessage().equals("Notification 8 is not an approval request."));
        // The refused approval leaves the record on the server.
        assertTrue(has("sam", 8));
    }

    @Test
    public void demoModeBlocksApproveRejectDeleteAndSend() {
        // No account login here: the login screen is built directly and its layout clicked to
        // enter demo mode.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginLayout);
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        NotificationListActivity list = openList(main);
        // The demo account holds two notifications; row 0 is an approval request and row 1 a plain
        // one.
        assertEquals(2, list.notifications.size());
        NotificationFormActivity form = openRow(list, 0); // A
        click(form, R.id.notificationform_btn_Approve);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("This operation is disabled when using the app under 'Demo Login'.", dialogMessage());
        click(form, R.id.notificationform_btn_Reject);
        // Reject still opens its comments screen; the block comes only when the answer is handed
        // back.
        answerRejectDelegate(form, -1, "No");
        assertEquals("This operation is disabled when using the app under 'Demo Login'.", dialogMessage());

        // Moves to row 1, the plain notification, which offers delete.
        form.btnNext_Click(null); // I
        click(form, R.id.notificationform_btn_Delete);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("This operation is disabled when using the app under 'Demo Login'.", dialogMessage());

        list.btnNewNotification_Click(null);
        SendNotificationActivity send = launch(SendNotificationActivity.class, nextStarted(list));
        waitUntil(() -> !send.tier1Recipients.isEmpty());
        tapItem(send.getListView(), 0);
        type(send, R.id.sendnotificationform_et_Subject, "Hello");
        type(send, R.id.sendnotificationform_et_MessageText, "Hi there");
        send.btnSend_Click(null);
        assertEquals("This operation is disabled when using the app under 'Demo Login'.", dialogMessage());
        // After pending work runs, the demo store still holds only its two notifications and the
        // send screen stays open, proving nothing was sent.
        settle();
        assertEquals(2, NotificationEndpoints.notificationsOf(server.store(), "demo", "DEMO").size());
        assertFalse(send.isFinishing());
    }
}
