/*
 * Tests the drill screen that lists a document's links: the source document, its matched
 * transactions, web links and archived copies. drill() reaches it the way a user does. It opens
 * HARB01's ledger tab, switches to all transactions, searches for one reference, taps the single
 * row, and launches ObjectDrillActivity from the intent the ledger started. Each step waits for
 * its load to finish before the next begins. The tests then check which intents the drill starts
 * for each link, for the e-mail icon and for a new notification. They follow that notification
 * through compose to the stored record.
 */
package com.belvarix.android.modules.privaDexDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;
import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;
import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.NotificationEndpoints;

/** The drill into a ledger or order row, and what it opens, e-mails and notifies. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest extends AccountTabsTestBase {

    /** The drill of one of HARB01's ledger rows, opened by tapping it in the ledger tab. */
    private ObjectDrillActivity drill(String ref) {
        PrivaDexTransactionActivity ledger = tab("C", "HARB01", "tabLedger", PrivaDexTransactionActivity.class);
        // each load lands before the next starts: a late answer would replace the searched list
        waitUntil(() -> ledger.emptyHeaderView.getVisibility() == View.VISIBLE);
        // Switching to all transactions starts a new load; the filter group is re-enabled once
        // that load has finished.
        click(ledger, R.id.listviewtemplate_radbtnAllTrans);
        waitUntil(() -> ledger.filterGroup.isEnabled());
        search(ledger, ref);
        // The search must narrow the ledger to exactly one row, so that tapping row 0 opens the
        // requested reference.
        waitUntil(() -> ledger.ledgerEntries.size() == 1);
        tapItem(ledger.getListView(), 0);
        Intent open = nextStarted(ledger);
        // The ledger passes the tapped row's reference as lnkRecKey.
        assertEquals(ref, open.getStringExtra("lnkRecKey"));
        ObjectDrillActivity page = launch(ObjectDrillActivity.class, open);
        // Links load asynchronously after launch.
        waitUntil(() -> !page.links.isEmpty());
        return page;
    }

    @Test
    public void drillShowsTheDocumentAndItsMatchedTransactions() {
        ObjectDrillActivity page = drill("SRC0000001");
        // SRC0000001 yields its own source-document link plus two matched invoices.
        assertEquals(3, page.links.size());
        assertEquals("Source Document", page.links.get(0).Description);
        assertEquals("SRC0000001", page.links.get(0).OurRef);
        assertEquals("Match", page.links.get(1).LinkType);
        assertEquals("SIN0000001", page.links.get(1).OurRef);
        assertEquals("SIN0000002", page.links.get(2).OurRef);
        assertEquals("Harbour Road Construction Ltd", page.links.get(1).Description);
        ListView lv = page.getListView();
        // The row view shows the linked reference in its object-type text view.
        assertEquals("SIN0000002", text(row(lv, 2), R.id.objdrilllistitem_tv_lnkObjectType));
        // a matched transaction opens as its PDF
        tapItem(lv, 2);
        Intent view = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A matched transaction opens as an ACTION_VIEW intent with a data URI, not as another
        // drill.
        assertNotNull(view.getData());
    }

    @Test
    public void drillFromAnOrderRow() {
        PrivaDexOrdersActivity orders = tab("C", "HARB01", "tabOrders", PrivaDexOrdersActivity.class);
        waitUntil(() -> !orders.orders.isEmpty());
        // The reference is read before tapping because the drill's first link must be this same
        // order.
        String ref = orders.orders.get(0).getThOurRef();
        tapItem(orders.getListView(), 0);
        ObjectDrillActivity page = launch(ObjectDrillActivity.class, nextStarted(orders));
        waitUntil(() -> !page.links.isEmpty());
        assertEquals("Source Document", page.links.get(0).Description);
        assertEquals(ref, page.links.get(0).OurRef);
    }

    @Test
    public void openALinkedItemAndEmailTheDocument() {
        ObjectDrillActivity page = drill("SIN0000001");
        // the document, its payment, two links and the archived copy
        assertEquals(5, page.links.size());
        assertEquals("EDM", page.links.get(4).LinkType);
        assertEquals(9003, page.links.get(4).BLOB);
        ListView lv = page.getListView();
        // Link 3 is a web link, so it opens the carrier's tracking URL directly.
        tapItem(lv, 3);
        Intent web = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://carrier.example/track/SIN0000001", web.getDataString());
        // The archived copy opens as a URI ending in the document's archive PDF name.
        tapItem(lv, 4);
        Intent archived = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, archived.getAction());
        assertTrue(archived.getDataString().endsWith("SIN0000001-archive.pdf"));
        // the e-mail icon of the document's row: its PDF goes out attached
        row(lv, 0).findViewById(R.id.objdrilllistitem_iv_sendEmail).performClick();
        Intent mail = nextStarted(page);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The PDF is attached as a Uri in EXTRA_STREAM.
        assertNotNull((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newNotificationAboutTheDocument() {
        ObjectDrillActivity page = drill("SIN0000001");
        page.btnNewNotification_Click(null);
        Intent sent = nextStarted(page);
        // The drill passes the document type and reference as the attachment extras.
        assertEquals("Document", sent.getStringExtra("AttachType"));
        assertEquals("SIN0000001", sent.getStringExtra("AttachRef"));
        SendNotificationActivity send = launch(SendNotificationActivity.class, parcelled(sent));
        waitUntil(() -> !send.tier1Recipients.isEmpty());
        int jane = 0;
        while (!send.tier1Recipients.get(jane).getUserName().equals("Jane Doe")) jane++;
        tapItem(send.getListView(), jane);
        type(send, R.id.sendnotificationform_et_Subject, "Invoice SIN0000001");
        type(send, R.id.sendnotificationform_et_MessageText, "Please check the delivery charge.");
        send.btnSend_Click(null);
        waitUntil(send::isFinishing);
        JsonObject got = NotificationEndpoints.notificationsOf(server.store(), "jane", "ACME").get(0);
        assertEquals("SIN0000001", got.get("AttachmentReference").getAsString());
        // The stored notification carries the attachment reference and HARB01 as the document's
        // account.
        assertEquals("HARB01", got.get("DocumentAcCode").getAsString());
        assertEquals("Invoice SIN0000001", got.get("Subject").getAsString());
    }
}
