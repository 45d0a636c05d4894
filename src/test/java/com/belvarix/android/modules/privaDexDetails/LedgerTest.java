/*
 * Tests the ledger tab for a customer and a supplier. It checks paging in 50-row pages on scroll,
 * newest-first order, the your-ref search and pull-to-refresh. It also checks that the outstanding
 * and all radios change the query. Expected counts come from the stub store through documents()
 * and outstanding(), so they follow the seeded data rather than fixed numbers.
 */
package com.belvarix.android.modules.privaDexDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.ledger.LedgerEntry;
import app.api.model.LookupCache;

/** The ledger tab of a customer or supplier. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest extends AccountTabsTestBase {

    private PrivaDexTransactionActivity ledger(String type, String code) {
        PrivaDexTransactionActivity page = tab(type, code, "tabLedger", PrivaDexTransactionActivity.class);
        // The empty header turns visible once the first load is done.
        waitUntil(() -> page.emptyHeaderView.getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Counts documents whose outstanding base total is at least 0.005 away from zero. For example,
     * 0.004 counts as settled and -12.5 counts as open.
     */
    private static int outstanding(List<JsonObject> docs) {
        int n = 0;
        for (JsonObject d : docs)
            if (Math.abs(d.get("thTotals_TransTotOutstandingInBase").getAsDouble()) >= 0.005) n++;
        return n;
    }

    @Test
    public void allPagesOnScrollSearchesAndPullReloads() {
        PrivaDexTransactionActivity page = ledger("C", "HARB01");
        List<JsonObject> all = documents("HARB01", "SIN", "SCR", "SRC");
        // With 50 rows a page, 51 to 100 documents fill exactly two pages.
        assertTrue(all.size() > 50 && all.size() <= 100); // two pages
        click(page, R.id.listviewtemplate_radbtnAllTrans);
        // Only the first page of 50 is loaded, and hasMore says another page exists.
        waitUntil(() -> page.ledgerEntries.size() == 50);
        assertTrue(page.hasMore);
        // newest first; a row shows our ref, your ref and the amounts with the company's symbol
        LedgerEntry first = page.ledgerEntries.get(0);
        // Newest first: the first row's date compares no earlier than the 50th row's date.
        assertTrue(first.getThTransDate().compareTo(page.ledgerEntries.get(49).getThTransDate()) >= 0);
        ListView lv = page.getListView();
        View row = row(lv, 0);
        assertEquals(first.getThOurRef(), text(row, R.id.custsupptranlistitem_tv_thOurRef));
        assertEquals(first.getThYourRef(), text(row, R.id.custsupptranlistitem_tv_thYourRef));
        String symbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;
        assertTrue(text(row, R.id.custsupptranlistitem_tv_thTotal).startsWith(symbol));
        // scrolling to the end asks for the next page and appends it
        scrollToEnd(lv);
        // The second page is appended, after which hasMore is false.
        waitUntil(() -> page.ledgerEntries.size() == all.size());
        assertFalse(page.hasMore);
        // search on the your-ref: the payments only
        search(page, "bacs");
        // the search clears the list at once: wait for the answer, not for the empty list
        int payments = documents("HARB01", "SRC").size();
        waitUntil(() -> page.ledgerEntries.size() == payments);
        for (LedgerEntry e : page.ledgerEntries) assertTrue(e.getThOurRef().startsWith("SRC"));
        // a pull reloads with the same search; a row removed on the server goes
        synchronized (server.store()) {
            // Removes the stored document of the first listed row; the prefix match on its full
            // reference returns that document first.
            server.store().records("documents").remove(documents("HARB01", page.ledgerEntries.get(0).getThOurRef()).get(0));
        }
        // The count is captured before the refresh starts, so the wait below compares against the
        // searched list.
        int before = page.ledgerEntries.size();
        page.listView.setRefreshing();
        // Both conditions are needed: the list must have finished refreshing and must have dropped
        // the removed row.
        waitUntil(() -> !page.listView.isRefreshing() && page.ledgerEntries.size() == before - 1);
    }

    @Test
    public void switchingOutstandingAndAllChangesWhatIsAskedAndListed() {
        PrivaDexTransactionActivity page = ledger("S", "NORD01");
        List<JsonObject> all = documents("NORD01", "PIN", "PCR", "PPY");
        int open = outstanding(all);
        // The test needs NORD01 to have both open and settled documents, or switching the radios
        // would not change the count.
        assertTrue(open > 0 && open < all.size());
        // the first load asks for outstanding rows, and the radio shown says so
        assertEquals(open, page.ledgerEntries.size());
        RadioButton osOnly = page.findViewById(R.id.listviewtemplate_radbtnOSOnly);
        assertTrue(osOnly.isChecked());
        for (LedgerEntry e : page.ledgerEntries) assertTrue(e.getThTotalOutstandingInBase() != 0);
        click(page, R.id.listviewtemplate_radbtnAllTrans);
        waitUntil(() -> page.ledgerEntries.size() == all.size());
        // Switching back re-queries the server and returns to the outstanding count.
        click(page, R.id.listviewtemplate_radbtnOSOnly);
        waitUntil(() -> page.ledgerEntries.size() == open);
        for (LedgerEntry e : page.ledgerEntries) assertTrue(e.getThTotalOutstandingInBase() != 0);
    }
}
