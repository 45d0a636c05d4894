/*
 * Exercises the detail tabs of a customer or supplier against the fake server. It opens them from
 * the list, then tests the general page's three fragments (account info, history table and graphs,
 * links) and its action buttons. Every test starts from general(), which waits for the account
 * record before returning, and the fragments are then fetched by tag. Expected values come from
 * fixed test data or, where they vary, from the server's store, so the page is compared with the
 * record it was built from. Downloaded files are read back from app storage to check their
 * content.
 */
package com.belvarix.android.modules.privaDexDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;
import com.google.gson.JsonObject;

import graph.view.GraphView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.customer.general.fragments.GeneralInfoFragment;
import app.customer.general.fragments.HistoryDataFragment;
import app.links.ui.LinksFragment;
import app.util.AppUtils;

/** The details tabs of a customer or supplier, opened as the list opens them. */
@RunWith(RobolectricTestRunner.class)
public class PrivaDexDetailsTest extends AccountTabsTestBase {

    /** The general tab of an account, once its account record is shown. */
    private PrivaDexGeneralActivity general(String type, String code) {
        PrivaDexGeneralActivity page = tab(type, code, "tabGeneral", PrivaDexGeneralActivity.class);
        // Waits until loadedCount reaches 3 and the code section's first value row shows the
        // asked-for code, so no test reads a form that is still empty or holds another account.
        waitUntil(() -> page.loadedCount == 3 && code.equals(value(info(page).codeSection, 1)));
        return page;
    }

    private static GeneralInfoFragment info(PrivaDexGeneralActivity page) {
        // Fragments are tagged with fragmentTagPrefix plus their position: 0 for account info, 1
        // for history, 2 for links.
        return (GeneralInfoFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 0);
    }

    private static HistoryDataFragment history(PrivaDexGeneralActivity page) {
        return (HistoryDataFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 1);
    }

    private static LinksFragment links(PrivaDexGeneralActivity page) {
        LinksFragment links = (LinksFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 2);
        // Waits for more than one link, not an exact count, so tests that need the full list wait
        // again.
        waitUntil(() -> links.adapter.getCount() > 1);
        return links;
    }

    private static String value(View section, int row) {
        return AppUtils.findTaggedTextView(section, "Value" + row).getText().toString();
    }

    private JsonObject account(String type, String code) {
        // Type C searches the customers list and any other type the suppliers list, and the first
        // record with the code wins.
        for (JsonObject o : server.store().records(type.equals("C") ? "customers" : "suppliers"))
            if (o.get("acCode").getAsString().equals(code)) return o;
        // No match fails the test with the missing code as the message.
        throw new AssertionError(code);
    }

    /** Taps the row of the links list that shows the description. */
    private static void tapLink(LinksFragment links, String description) {
        ListView lv = links.getListView();
        // Only the first row whose description matches is tapped, and no match fails with the
        // description as the message.
        for (int i = 0; i < links.adapter.getCount(); i++)
            if (description.equals(links.adapter.getItem(i).Description)) {
                tapItem(lv, i);
                return;
            }
        throw new AssertionError(description);
    }

    private static String saved(String name) throws Exception {
        File file = new File(AppUtils.getStorageDir(RuntimeEnvironment.getApplication()), name);
        // ISO-8859-1 maps each byte to one character, so binary PDF content can be searched with
        // contains and startsWith without decoding errors.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void tappingACustomerInTheListOpensItsTabs() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_Customers);
        // Each screen is launched from the intent the previous one started, as a user's taps
        // would.
        PrivaDexListActivity list = launch(PrivaDexListActivity.class, nextStarted(main));
        waitUntil(() -> list.customers != null && !list.customers.isEmpty());
        search(list, "HARB01");
        waitUntil(() -> list.customers.size() == 1 && list.customers.get(0).getAcCode().equals("HARB01"));
        tapItem(list.getListView(), 0);
        PrivaDexTabActivity tabs = launch(PrivaDexTabActivity.class, nextStarted(list));

        assertEquals("HARB01", tabs.recordKey);
        for (String tag : new String[]{"tabLedger", "tabOrders", "tabDiscount"})
            assertNotNull(tag, Shadows.shadowOf(tabs.getTabHost()).getSpecByTag(tag));
        Intent general = Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("tabGeneral")).getContentAsIntent();
        assertEquals("C", general.getStringExtra("RecordType"));
        assertEquals("Harbour Road Construction Ltd", general.getStringExtra("RecordDescription"));
    }

    @Test
    public void generalPageShowsEverySectionAndLastUsed() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        GeneralInfoFragment info = info(page);
        JsonObject a = account("C", "HARB01");
        waitUntil(() -> info.titleLabel != null);
        assertEquals("Harbour Road Construction Ltd", value(info.codeSection, 2));
        // Only the ending is checked, so a prefix such as a currency symbol may vary while the
        // grouping and two decimals may not.
        assertTrue(value(info.codeSection, 4), value(info.codeSection, 4).endsWith("25,000.00"));
        assertEquals("LA4 4DB", value(info.addressSection, 6));
        assertEquals("accounts@harbourroad.example", value(info.contactSection, 2));
        assertEquals("TRADE", value(info.accountSection, 1));
        assertEquals("2.50%", value(info.accountSection, 3));
        // The cost centre description is read from the stored record rather than fixed, and is
        // joined after the code by a comma and space.
        assertEquals("OPS, " + a.get("acCostCentreDescription").getAsString(), value(info.accountSection, 4));
        assertEquals("4 Harbour Road", value(info.deliverySection, 1));
        String user = shown(info.extraSection);
        assertTrue(user, user.contains("Grade") && user.contains("Gold") && user.contains("Site 14"));
        // The title label carries the last-used time in day/month/year form with seconds.
        assertTrue(info.titleLabel.getText().toString(), info.titleLabel.getText().toString().contains("15/09/2024 14:30:12"));
    }

    @Test
    public void notesAreListedNewestFirstAboveLastUsed() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        GeneralInfoFragment info = info(page);
        waitUntil(() -> info.secondExtraSection != null && info.titleLabel != null);
        String notes = shown(info.secondExtraSection);
        assertTrue(notes, notes.contains("02/09/2024"));
        // Notes run newest first, which is checked by where each text starts in the section.
        assertTrue(notes, notes.indexOf("Agreed extended terms") < notes.indexOf("Site contact changed")
                && notes.indexOf("Site contact changed") < notes.indexOf("Credit limit raised"));
        int last = info.sectionContainer.getChildCount() - 1;
        // The last-used label must be the last child of the container, and the notes section the
        // one before it.
        assertEquals(info.titleLabel, info.sectionContainer.getChildAt(last));
        assertEquals(info.secondExtraSection, info.sectionContainer.getChildAt(last - 1));
    }

    @Test
    public void historyTableAndTheThreeGraphs() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        HistoryDataFragment history = history(page);
        // Waits for all twelve rows before reading years or graphs.
        waitUntil(() -> history.rows.size() == 12);
        // The current year comes from the company's system setup, and the prior year is the one
        // before it.
        int year = server.store().company("ACME").systemSetup.get("ssCurrentYear").getAsInt();
        assertEquals(year, history.currentYear);
        assertEquals(year - 1, history.priorYear);
        View v = history.getView();
        RelativeLayout host = v.findViewById(R.id.historydataview_rlt_GraphHost);
        ((RadioButton) v.findViewById(R.id.historydataview_Graph2)).performClick();
        // The graph is read from child 0 of the host after each button click.
        GraphView balance = (GraphView) host.getChildAt(0);
        assertEquals(history.lastYearAmounts, balance.getSeries().get(0).values);
        ((RadioButton) v.findViewById(R.id.historydataview_Graph3)).performClick();
        GraphView budget = (GraphView) host.getChildAt(0);
        // On the third graph the second series holds actualBudgetAmounts, and the first table
        // column header becomes the current year followed by Actual.
        assertEquals(history.actualBudgetAmounts, budget.getSeries().get(1).values);
        assertEquals(year + " Actual", ((TextView) v.findViewById(R.id.historydatalistheader_tv_Column1)).getText().toString());
        ((RadioButton) v.findViewById(R.id.historydataview_Graph1)).performClick();
        GraphView turnover = (GraphView) host.getChildAt(0);
        assertEquals(12, turnover.getSeries().get(0).values.size());
        assertEquals(history.budgetAmounts, turnover.getSeries().get(1).values);
        // the first period's turnover against the year before
        double current = 0, previous = 0;
        for (JsonObject h : server.store().records("account_history"))
            if (h.get("acCode").getAsString().equals("HARB01") && h.get("_list").getAsString().equals("customers")
                    && h.get("acPeriod").getAsInt() == 1) {
                if (h.get("acYear").getAsInt() == year) current = h.get("acSales").getAsDouble();
                if (h.get("acYear").getAsInt() == year - 1) previous = h.get("acSales").getAsDouble();
            }
        ListView table = v.findViewById(R.id.historydataview_lv_ListView);
        // Header views come first in the adapter, so the first data row sits at position
        // getHeaderViewsCount.
        View row = table.getAdapter().getView(table.getHeaderViewsCount(), null, table);
        // Table amounts are formatted with no decimals.
        assertEquals(AppUtils.formatNumber(current, 0), ((TextView) row.findViewById(R.id.historydatalistitem_tv_Column1)).getText().toString());
        assertEquals(AppUtils.formatNumber(previous, 0), ((TextView) row.findViewById(R.id.historydatalistitem_tv_Column2)).getText().toString());
    }

    @Test
    public void anAccountWithoutHistoryShowsAnEmptyTable() {
        PrivaDexGeneralActivity page = general("C", "ABBE01");
        HistoryDataFragment history = history(page);
        // settle() is used instead of a wait, since no row ever arrives to wait for.
        settle();
        assertEquals(0, history.rows.size());
        ListView table = history.getView().findViewById(R.id.historydataview_lv_ListView);
        // An adapter count equal to the header count means no data rows, and no graph is drawn
        // either.
        assertEquals(table.getHeaderViewsCount(), table.getAdapter().getCount());
        assertEquals(0, ((RelativeLayout) history.getView().findViewById(R.id.historydataview_rlt_GraphHost)).getChildCount());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void contactMailPhoneAndMapOpenTheirApps() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        GeneralInfoFragment info = info(page);
        TextView mail = AppUtils.findTaggedTextView(info.contactSection, "Value2");
        ((Spanned) mail.getText()).getSpans(0, mail.length(), URLSpan.class)[0].onClick(mail);
        assertEquals("mailto:accounts@harbourroad.example", nextStarted(page).getDataString());
        TextView phone = AppUtils.findTaggedTextView(info.contactSection, "Value3");
        ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class)[0].onClick(phone);
        // Only the tel: scheme is checked, leaving the number's formatting free.
        assertTrue(nextStarted(page).getDataString().startsWith("tel:"));
        // Tapping the postcode row starts a geo view searched for the postcode, with 0,0 as the
        // coordinates.
        AppUtils.findTaggedTextView(info.addressSection, "Value6").performClick();
        Intent map = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=LA4 4DB", map.getDataString());
    }

    @Test
    public void linksAreListedAndEachKindOpens() throws Exception {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        LinksFragment links = links(page);
        // The test data holds four links, and the first two are checked in order.
        waitUntil(() -> links.adapter.getCount() == 4);
        assertEquals("Statement", links.adapter.getItem(0).Description);
        assertEquals("Contract scan", links.adapter.getItem(1).Description);

        tapLink(links, "Marina project site");
        // A web link starts its URL.
        assertEquals("https://harbourroad.example/marina", nextStarted(page).getDataString());

        tapLink(links, "Contract scan");
        // A stored blob is saved to app storage as contract-HARB01.pdf and opened as a PDF, and
        // the saved copy holds the company name.
        Intent blob = nextStarted(page);
        assertEquals("application/pdf", blob.getType());
        assertTrue(blob.getData().getPath().endsWith("/contract-HARB01.pdf"));
        assertTrue(saved("contract-HARB01.pdf").contains("Harbour Road Construction Ltd"));

        tapLink(links, "Signed credit application");
        // A file link is saved under its own name and begins with the PDF header.
        Intent file = nextStarted(page);
        assertTrue(file.getData().getPath().endsWith("/credit-application.pdf"));
        assertTrue(saved("credit-application.pdf").startsWith("%PDF"));
    }

    @Test
    public void aFailedDownloadShowsTheError() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        LinksFragment links = links(page);
        // Removing the contract's stored record after the links have loaded makes its download
        // fail. The alert must then name 9001, and no activity may start.
        server.store().records("edm_links").removeIf(l -> l.get("BLOB").getAsInt() == 9001);
        tapLink(links, "Contract scan");
        String message = Shadows.shadowOf(alert()).getMessage().toString();
        assertTrue(message, message.contains("9001"));
        assertEquals(null, Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void statementIsViewedAndEmailed() throws Exception {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        click(page, R.id.viewpager_btn_ActionMenu);
        // Item 0 of the action menu views the statement; item 1, tried after installMailApp,
        // emails it.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent view = nextStarted(page);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath().endsWith("/Statement_HARB01.pdf"));
        assertTrue(saved("Statement_HARB01.pdf").contains("Statement for HARB01"));

        installMailApp();
        click(page, R.id.viewpager_btn_ActionMenu);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent send = nextStarted(page);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String[] to = send.getStringArrayExtra(Intent.EXTRA_EMAIL);
        // Recipients are written as name and address, with the account's contact first and a
        // second address after it.
        assertEquals("Margaret Quinn <accounts@harbourroad.example>", to[0]);
        assertEquals("Accounts Payable <ap@harbourroad.example>", to[1]);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Statement_HARB01.pdf"));
    }

    @Test
    public void suppliersHaveNoStatementActions() {
        PrivaDexGeneralActivity page = general("S", "NORD01");
        // Suppliers get no action menu button, and their links do not start with a Statement
        // entry.
        assertEquals(View.GONE, page.findViewById(R.id.viewpager_btn_ActionMenu).getVisibility());
        LinksFragment links = links(page);
        assertFalse("Statement".equals(links.adapter.getItem(0).Description));
    }

    @Test
    public void newNotificationAttachesTheAccount() {
        PrivaDexGeneralActivity page = general("C", "HARB01");
        click(page, R.id.viewpager_btn_NewNotification);
        Intent send = nextStarted(page);
        assertEquals(SendNotificationActivity.class.getName(), send.getComponent().getClassName());
        // The notification names the record type as Customer and uses the account code as its
        // reference.
        assertEquals("Customer", send.getStringExtra("AttachType"));
        assertEquals("HARB01", send.getStringExtra("AttachRef"));
        SendNotificationActivity form = launch(SendNotificationActivity.class, send);
        // The form's subject starts with the attached code, and the record message area is shown.
        assertEquals("HARB01, HARB01 Ltd",
                ((TextView) form.findViewById(R.id.sendnotificationform_et_Subject)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.sendnotificationform_llt_RecordMessage).getVisibility());
    }
}
