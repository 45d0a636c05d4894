/*
 * Opens single documents through DocumentTabs and exercises the header form's action menu and the
 * purchase order Receive tab against the stub server. header and receiveTab keep the tab host in
 * the tabs field, so later tab(tabs, n) calls switch within the same document; index 0 is the form
 * and index 2 the Receive tab. Actions go through pick, which finds an entry by its label in the
 * latest dialog. Results are checked on deep copies of the stored documents read under the store's
 * monitor, so each assertion sees a snapshot of what the server saved.
 */
package com.belvarix.android.modules.transactions.actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.transactions.notes.DocumentTabs;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionDocument.receive.list.ui.MyTransDocumentPORReceiveActivity;
import com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui.MyTransDocumentViewReceiptsActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.model.TransactionLineType;
import stubserver.DocumentEndpoints;
import stubserver.NotificationEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A document's action menu (approval, convert, copy, PDF) and its Receive tab. */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsTest extends ServerTestBase {

    /**
     * Set by header and receiveTab; the receive tests use it to switch back to the form or the
     * Receive tab of the same document.
     */
    private MyTransDocumentTabActivity tabs;

    // ---- approval -------------------------------------------------------------------------------

    @Test
    public void selfApprovesAQuoteWithinTheLimit() {
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000001");
        action(form, "Send Approval Request");
        // Self-approval is offered first; accepting it closes the form once the server has
        // answered.
        waitForDialog("Self Approval Available");
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);
        // The status is read from the server's stored copy, not from the app's own state.
        assertEquals(2, approvalStatus("SQU0000001"));
    }

    @Test
    public void sendsTheRequestToTheChosenApproverWhenSelfApprovalIsDeclined() {
        MyTransDocumentFormActivity form = header(loginAs("jane", "secret", "ACME"), TransactionLineType.mtlSQU, "SQU0000001");
        action(form, "Send Approval Request");
        waitForDialog("Self Approval Available");
        // Declining self-approval starts a screen for picking an approver, with the document
        // reference attached.
        button(AlertDialog.BUTTON_NEGATIVE);
        Intent intent = nextStarted(form);
        assertTrue(intent.getBooleanExtra("ApprovalRequest", false));
        assertEquals("SQU0000001", intent.getStringExtra("AttachRef"));
        SendNotificationActivity send = launch(SendNotificationActivity.class, intent);
        // Finds the position of the first tier-1 recipient whose user name starts with the
        // expected prefix; if none matches, get runs past the end of the list and throws.
        int sam = 0;
        while (!send.tier1Recipients.get(sam).getUserName().startsWith("Sam")) sam++;
        tapItem(send.getListView(), sam);
        send.btnSend_Click(null);
        waitUntil(send::isFinishing);

        // Status 1 and a notification carrying the reference show that the request went through
        // the server.
        assertEquals(1, approvalStatus("SQU0000001"));
        JsonObject n = NotificationEndpoints.notificationsOf(server.store(), "sam", "ACME").get(0);
        assertEquals("SQU0000001", n.get("AttachmentReference").getAsString());
    }

    @Test
    public void cancelsAPendingRequest() {
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000002");
        // pick asserts that the entry is offered, so this fails unless the stored document has a
        // pending request.
        action(form, "Cancel Approval Request");
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);
        assertEquals(0, approvalStatus("SQU0000002"));
    }

    @Test
    public void anApprovalTheServerRefusesShowsItsMessage() {
        // sam may not self-approve SQU0000005 and nobody but its originator may approve it
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000005");
        action(form, "Send Approval Request");
        // The server's refusal text appears in the dialog, while the form stays open and the
        // status is unchanged.
        waitForDialog("No Approvers Available");
        assertTrue(dialogMessage().startsWith("No user may approve SQU0000005"));
        assertFalse(form.isFinishing());
        assertEquals(0, approvalStatus("SQU0000005"));
    }

    // ---- convert --------------------------------------------------------------------------------

    @Test
    public void convertsAQuoteToAnOrder() {
        // The convert entries are offered only while quote approval is off, so this runs before
        // the document opens.
        approvalOffForQuotes();
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000003");
        action(form, "Convert To Order");
        button(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("Quote Converted");
        // convertedRef holds the reference of the new order once the server has created it.
        String sor = form.convertedRef;
        assertTrue(sor.startsWith("SOR"));
        assertEquals("Quotation SQU0000003 was successfully converted to Sales Order " + sor, dialogMessage());
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        // The new order lists the quote in _matching and the quote's daybook status changes, so
        // both sides of the conversion are checked.
        assertEquals("SQU0000003", stored(sor).getAsJsonArray("_matching").get(0).getAsString());
        assertEquals("Converted", stored("SQU0000003").getAsJsonObject("BelvaRix").get("DaybookStatus").getAsString());
    }

    @Test
    public void convertsAQuoteToAnInvoice() {
        approvalOffForQuotes();
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000006");
        action(form, "Convert To Invoice");
        button(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("Quote Converted");
        assertTrue(form.convertedRef.startsWith("SIN"));
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        // The invoice must carry as many lines as the quote.
        assertEquals(stored("SQU0000006").getAsJsonArray("thLines").size(), stored(form.convertedRef).getAsJsonArray("thLines").size());
    }

    @Test
    public void aQuoteWithSerialOrBatchLinesIsNotInvoiced() {
        approvalOffForQuotes();
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000001");
        // The document count taken before the action proves that nothing was created when the
        // invoice is refused.
        int documents = server.store().records("documents").size();
        action(form, "Convert To Invoice");
        waitForDialog("Cannot Invoice This Transaction");
        assertEquals(documents, server.store().records("documents").size());
    }

    @Test
    public void deliversTheReceivedGoodsOfAnOrderToAPdn() {
        MyTransDocumentPORReceiveActivity receive = receiveTab(loginAs("sam", "secret"), "POR0000002");
        // Auto receive changes only the Receive tab's view; saving from the form is what stores
        // the picked quantities.
        receiveAction(receive, "Auto Receive O/S");
        MyTransDocumentFormActivity form = tab(tabs, 0);
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // The action button re-enables only after the save, so its state marks the end of the
        // save.
        waitUntil(() -> form.actionMenuButton.isEnabled());
        assertEquals(4.0, qty("POR0000002", 2, "tlQtyPicked"), 0.001);

        action(form, "Deliver To PDN (Goods Received)");
        button(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("Order Converted");
        assertEquals("PDN0000001", form.convertedRef);
        button(AlertDialog.BUTTON_POSITIVE);
        // After the conversion dialog is dismissed, the app opens the PDN's PDF.
        Intent view = nextStarted(form);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("PDN0000001.pdf"));
        assertEquals(3, stored("PDN0000001").getAsJsonArray("thLines").size());
        assertEquals(4.0, qty("POR0000002", 2, "tlQtyDel"), 0.001);
        // the order is reloaded: its lines now show the delivered quantities
        waitUntil(() -> form.header.getThLines().get(2).getTlQtyDel() == 4.0);
        assertEquals(0.0, form.document.getDocument().getThLines().get(2).getTlQtyPicked(), 0.001);
    }

    // ---- receive --------------------------------------------------------------------------------

    @Test
    public void autoWriteOffIsSavedWithTheOrder() {
        MyTransDocumentPORReceiveActivity receive = receiveTab(loginAs("sam", "secret"), "POR0000001");
        receiveAction(receive, "Auto Write-Off O/S");
        MyTransDocumentFormActivity form = tab(tabs, 0);
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        waitUntil(() -> form.actionMenuButton.isEnabled());
        assertEquals(1.0, qty("POR0000001", 0, "tlQtyWOFF"), 0.001);
        assertEquals(2.0, qty("POR0000001", 1, "tlQtyWOFF"), 0.001);
        // After the save the document is no longer in receipting mode.
        assertFalse(form.document.getReceiptingMode());
    }

    @Test
    public void receivesALinesQuantityOnItsReceiptsScreen() {
        MyTransDocumentPORReceiveActivity receive = receiveTab(loginAs("sam", "secret"), "POR0000001");
        // Position 2 is the second line, index 1 in thLines, whose outstanding quantity is 2.
        MyTransDocumentViewReceiptsActivity receipts = openLine(receive, 2);
        assertEquals("2.00", receipts.osValue.getText().toString());
        type(receipts, R.id.mytransdocumentviewreceipts_et_ReceiveValue, "2");
        click(receipts, R.id.mytransdocumentviewreceipts_tv_SaveButton);
        waitUntil(receipts::isFinishing);
        // Saving on the receipts screen stores the picked quantity without a save from the form.
        assertEquals(2.0, qty("POR0000001", 1, "tlQtyPicked"), 0.001);

        // back on the Receive tab the order is saved and can be received further
        MyTransDocumentPORReceiveActivity again = tab(tabs, 2);
        assertTrue(again.actionMenuButton.isEnabled());
    }

    @Test
    public void receivingMoreThanIsOutstandingIsRefused() {
        MyTransDocumentPORReceiveActivity receive = receiveTab(loginAs("sam", "secret"), "POR0000001");
        // Position 1 is line index 0; entering 2 exceeds its outstanding quantity, so nothing is
        // stored.
        MyTransDocumentViewReceiptsActivity receipts = openLine(receive, 1);
        type(receipts, R.id.mytransdocumentviewreceipts_et_ReceiveValue, "2");
        click(receipts, R.id.mytransdocumentviewreceipts_tv_SaveButton);
        waitForDialog("Error Saving Receive/Write Off Quantities");
        assertEquals("The total Receive and Write Off quantities cannot exceed the outstanding line quantity.", dialogMessage());
        assertFalse(receipts.isFinishing());
        assertEquals(0.0, qty("POR0000001", 0, "tlQtyPicked"), 0.001);
    }

    // ---- copy as new ----------------------------------------------------------------------------

    @Test
    public void copiesADocumentAsANewOne() {
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000004");
        action(form, "Copy Transaction As New");
        // Confirming the copy cuts the reference down to the type prefix until the new document is
        // saved.
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("SQU", form.ourRefView.getText().toString());
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // documentType changes from the prefix to the new reference once the server assigns it,
        // and that reference is then the key for finding the copy.
        waitUntil(() -> !form.documentType.equals("SQU"));
        JsonObject copy = stored(form.documentType);
        assertEquals("SQU0000004", copy.get("CopiedFromOurRef").getAsString());
        assertEquals(stored("SQU0000004").get("thAcCode").getAsString(), copy.get("thAcCode").getAsString());
        // The copy starts at status 0 while the original keeps status 3.
        assertEquals(0, approvalStatus(form.documentType));
        assertEquals(3, approvalStatus("SQU0000004"));
    }

    // ---- PDF ------------------------------------------------------------------------------------

    @Test
    public void viewsTheDocumentsPdf() {
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000001");
        action(form, "View Transaction PDF");
        Intent view = nextStarted(form);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath().endsWith("SQU0000001.pdf"));
    }

    @Test
    public void emailsTheDocumentsPdfToItsContacts() {
        // A customer contact for the company is added to the store before the document opens; its
        // name and address form the recipient.
        JsonObject contact = new JsonObject();
        contact.addProperty("_company", "ACME");
        contact.addProperty("RecordType", "Customer");
        contact.addProperty("RecordKey", "CAST01");
        contact.addProperty("acoName", "Ann Buyer");
        contact.addProperty("acoEmail", "ann@castle.example");
        server.store().records("contacts").add(contact);
        MyTransDocumentFormActivity form = header(loginAs("sam", "secret"), TransactionLineType.mtlSQU, "SQU0000001");
        action(form, "Email Transaction PDF");
        Intent mail = nextStarted(form);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient is formatted as the contact's name followed by the address in angle
        // brackets.
        assertEquals("Ann Buyer <ann@castle.example>", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("SQU0000001"));
        assertTrue(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("SQU0000001.pdf"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Main menu -> Transactions -> the document -> its Header tab. */
    private MyTransDocumentFormActivity header(MainActivity main, TransactionLineType type, String ref) {
        // Keeps the host in tabs for later tab switches.
        tabs = DocumentTabs.open(main, type, ref);
        return tab(tabs, 0);
    }

    private MyTransDocumentPORReceiveActivity receiveTab(MainActivity main, String ref) {
        tabs = DocumentTabs.open(main, TransactionLineType.mtlPOR, ref);
        return tab(tabs, 2);
    }

    /** A tap on a line of the Receive tab (1 = the first line) and the receipts screen it opens. */
    private static MyTransDocumentViewReceiptsActivity openLine(MyTransDocumentPORReceiveActivity receive, int position) {
        DocumentTabs.touch(receive.listView, position, 0, 0);
        Intent intent = nextStarted(receive);
        // The Receive tab's positions start at 1 while the line array starts at 0, hence position
        // - 1. The -1 default makes a missing extra fail.
        assertEquals(position - 1, intent.getShortExtra("TranLineArrayPos", (short) -1));
        return launch(MyTransDocumentViewReceiptsActivity.class, intent);
    }

    /** Opens the Form's action menu and taps the entry. */
    private static void action(MyTransDocumentFormActivity form, String label) {
        click(form, R.id.mytransdocumentformview_btn_ActionMenu);
        pick(label);
    }

    private static void receiveAction(MyTransDocumentPORReceiveActivity receive, String label) {
        // The Receive tab uses the same action-button id as the form.
        click(receive, R.id.mytransdocumentformview_btn_ActionMenu);
        pick(label);
    }

    private static void pick(String label) {
        // The menu is the latest dialog; if the label is missing, the assertion message lists the
        // offered entries.
        ShadowAlertDialog menu = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> items = new ArrayList<>();
        for (CharSequence c : menu.getItems()) items.add(c.toString());
        assertTrue(items + " has " + label, items.contains(label));
        menu.clickOnItem(items.indexOf(label));
        // Lets the chosen action's work run before the caller checks its result.
        settle();
    }

    /** Convert is offered only while quotes need no approval. */
    private void approvalOffForQuotes() {
        // Changes the company configuration held by the stub store, where quote approval is read.
        server.store().company("ACME").companyConfiguration.addProperty("ApprovalEnabledSQU", 0);
    }

    private JsonObject stored(String ref) {
        synchronized (server.store()) {
            JsonObject d = DocumentEndpoints.find(server.store(), "ACME", ref);
            // A missing document fails here with the reference as the message, rather than later
            // with a NullPointerException.
            assertNotNull(ref, d);
            // The deep copy is a snapshot, so later server changes do not alter what a test holds.
            return d.deepCopy();
        }
    }

    private int approvalStatus(String ref) {
        return stored(ref).getAsJsonObject("BelvaRix").get("ApprovalStatus").getAsInt();
    }

    /** A quantity of a stored line (absent = 0). */
    private double qty(String ref, int index, String key) {
        JsonObject line = stored(ref).getAsJsonArray("thLines").get(index).getAsJsonObject();
        // A missing key or a JSON null reads as 0, since lines may leave a quantity out.
        return line.has(key) && !line.get(key).isJsonNull() ? line.get(key).getAsDouble() : 0;
    }
}
