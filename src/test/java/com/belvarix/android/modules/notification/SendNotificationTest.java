/*
 * Drives the compose screen as a user would and checks what the stub server stores afterwards.
 * Each test reaches SendNotificationActivity either from the notification list or by launching it
 * directly with approval extras. It waits for the recipient list to load, taps a row, fills in the
 * subject and message, and presses send. It then reads the stored notification for user "jane" in
 * company "ACME". A plain send is stored with type "I" and an approval request with type "A".
 */
package com.belvarix.android.modules.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.notify.UserSummary;
import stubserver.NotificationEndpoints;

/** The compose screen, plain and in approval mode. */
@RunWith(RobolectricTestRunner.class)
public class SendNotificationTest extends ServerTestBase {

    /**
     * Logs in as sam, opens the list, and presses New. It then launches the activity from the
     * intent the list started.
     */
    SendNotificationActivity compose() {
        NotificationListActivity list = NotificationJobsTest.openList(loginAs("sam", "secret"));
        list.btnNewNotification_Click(null);
        SendNotificationActivity send = launch(SendNotificationActivity.class, nextStarted(list));
        // Recipients load asynchronously, so this waits for them; without it, row() would see an
        // empty list and fail.
        waitUntil(() -> !send.tier1Recipients.isEmpty());
        return send;
    }

    /**
     * Returns the index of the first recipient whose user name matches exactly.
     */
    static int row(SendNotificationActivity send, String name) {
        for (int i = 0; i < send.tier1Recipients.size(); i++)
            if (send.tier1Recipients.get(i).getUserName().equals(name)) return i;
        // Failing with the missing name gives a clearer message than a bare -1 index would.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void sendReachesTheChosenRecipients() {
        SendNotificationActivity send = compose();
        tapItem(send.getListView(), row(send, "Jane Doe"));
        type(send, R.id.sendnotificationform_et_Subject, "Stock take");
        type(send, R.id.sendnotificationform_et_MessageText, "Friday at 8.");
        send.btnSend_Click(null);
        // A successful send finishes the activity, so finishing marks that the server has
        // answered.
        waitUntil(send::isFinishing);
        // Takes the first notification stored for jane; the assertions below expect it to be the
        // one just sent.
        JsonObject got = NotificationEndpoints.notificationsOf(server.store(), "jane", "ACME").get(0);
        assertEquals("Stock take", got.get("Subject").getAsString());
        assertEquals("Friday at 8.", got.get("Message").getAsString());
        assertEquals("I", got.get("Type").getAsString());
        assertEquals("Sam Patel", got.get("FromUserName").getAsString());
    }

    @Test
    public void unknownRecipientShowsTheServerError() {
        SendNotificationActivity send = compose();
        // an address-book entry the server no longer knows
        send.tier1Recipients.add(new UserSummary("Former Colleague", false, "U4040"));
        // The entry added above is the last one, so this taps it rather than a real recipient.
        tapItem(send.getListView(), send.tier1Recipients.size() - 1);
        type(send, R.id.sendnotificationform_et_Subject, "Hello");
        type(send, R.id.sendnotificationform_et_MessageText, "Hi");
        send.btnSend_Click(null);
        // Passes only once an alert shows the exact text the server returned for the unknown user
        // id.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Unknown recipient 'U4040'."));
        // A failed send leaves the compose screen open.
        assertFalse(send.isFinishing());
    }

    @Test
    public void approvalRequestGoesToTheChosenApprover() {
        // The approval path needs only a session; compose is launched directly with the extras a
        // caller supplies.
        loginAs("sam", "secret");
        List<UserSummary> approvers = new ArrayList<>();
        approvers.add(new UserSummary("Jane Doe", false, "U1001"));
        // An empty tier-2 list leaves Jane as the only approver. The attach extras tie the request
        // to document POR0000010.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SendNotificationActivity.class)
                .putExtra("ApprovalRequest", true)
                .putExtra("ApprovalMethod", 1)
                .putExtra("ApprovalMethodDescription", "Single approver")
                .putExtra("ApproversList", (java.io.Serializable) approvers)
                .putExtra("ApproversListTier2", new ArrayList<UserSummary>())
                .putExtra("OnBehalfOf", "SAM")
                .putExtra("AttachType", "Document")
                .putExtra("AttachRef", "POR0000010")
                .putExtra("AttachDescription", "");
        SendNotificationActivity send = launch(SendNotificationActivity.class, intent);
        // Row 0 is Jane, the single entry in ApproversList.
        tapItem(send.getListView(), 0);
        send.btnSend_Click(null);
        waitUntil(send::isFinishing);
        // In approval mode the activity hands RESULT_OK back to its caller as it finishes.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(send).getResultCode());
        JsonObject got = NotificationEndpoints.notificationsOf(server.store(), "jane", "ACME").get(0);
        assertEquals("A", got.get("Type").getAsString());
        assertEquals("POR0000010", got.get("AttachmentReference").getAsString());
        assertTrue(got.get("Unread").getAsBoolean());
    }
}
