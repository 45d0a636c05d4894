/*
 * Checks customer HARB01's orders tab against the fake server's stored documents. Outstanding
 * orders show on first load, then all orders are fetched 50 at a time while lastRowKey marks that
 * more remain, and finally a search narrows the list to quotes.
 */
package com.belvarix.android.modules.privaDexDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.ledger.TransactionHeader;
import app.util.AppUtils;

/** The orders tab of a customer or supplier. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AccountTabsTestBase {

    @Test
    public void outstandingThenAllPagesAndSearch() {
        PrivaDexOrdersActivity page = tab("C", "HARB01", "tabOrders", PrivaDexOrdersActivity.class);
        waitUntil(() -> page.emptyHeaderView.getVisibility() == View.VISIBLE);
        List<JsonObject> all = documents("HARB01", "SOR", "SQU");
        // Between 51 and 100 documents means exactly two pages of 50.
        assertTrue(all.size() > 50 && all.size() <= 100); // two pages
        int open = 0;
        // Open means at least half a penny either way: 0.004 counts as settled and -0.01 as open.
        for (JsonObject d : all) if (Math.abs(d.get("thTotalOrderOS").getAsDouble()) >= 0.005) open++;
        // Under 50 open orders fit on one page, so no lastRowKey is expected after the first load.
        assertTrue(open > 0 && open < 50);
        // first load: outstanding orders, as the checked radio says, and no further page
        assertTrue(((RadioButton) page.findViewById(R.id.listviewtemplate_radbtnOSOnly)).isChecked());
        assertEquals(open, page.orders.size());
        assertNull(page.lastRowKey);
        for (TransactionHeader o : page.orders) assertTrue(o.getThTotalOrderOS() != 0);
        // all orders: a page of 50, the rest on scrolling to the end, then no key
        click(page, R.id.listviewtemplate_radbtnAllTrans);
        // Switching the radio reloads from the first page.
        waitUntil(() -> page.orders.size() == 50);
        assertNotNull(page.lastRowKey);
        ListView lv = page.getListView();
        scrollToEnd(lv);
        // Scrolling appends the second and last page, which leaves no key.
        waitUntil(() -> page.orders.size() == all.size());
        assertNull(page.lastRowKey);
        // search: the quotes, whose outstanding column shows the net amount
        search(page, "SQU");
        int quotes = documents("HARB01", "SQU").size();
        waitUntil(() -> page.orders.size() == quotes);
        TransactionHeader quote = page.orders.get(0);
        assertTrue(quote.getThOurRef().startsWith("SQU"));
        View row = row(lv, 0);
        assertEquals(quote.getThOurRef(), text(row, R.id.custsupporderslistitem_tv_thOurRef));
        // A quote's outstanding column shows the currency symbol joined to its net amount in
        // currency at two decimals.
        assertEquals(quote.getThCurrSymbol() + AppUtils.formatNumber(quote.getThOriginalNetAmountInCcy(), 2),
                text(row, R.id.custsupporderslistitem_tv_thTotalOrderOS));
    }
}
