/*
 * Tests the discounts tab of an account and the quantity-break list opened from a "Q" rule. Typing
 * filters the rules already loaded into the adapter, while the search action reloads the rules
 * from the server. The tests edit the stub store between the two to tell them apart. Tapping a Q
 * rule starts QtyBreaksListActivity, which is launched from the parcelled intent. Its rows are
 * then checked against the company's currency symbol, decimals and date formatting from
 * LookupCache.
 */
package com.belvarix.android.modules.privaDexDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;
import com.belvarix.android.modules.productDetails.qtyBreaks.ui.QtyBreaksListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.model.LookupCache;
import app.util.AppUtils;

/** The discounts tab and the quantity breaks of a "Q" rule. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsTest extends AccountTabsTestBase {

    private DiscountsActivity discounts(String type, String code) {
        DiscountsActivity page = tab(type, code, "tabDiscount", DiscountsActivity.class);
        // The header becomes visible once the first load has finished, so counts read after this
        // are final.
        waitUntil(() -> page.header.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void typeAheadFiltersLocallyAndSearchAsksTheServer() {
        DiscountsActivity page = discounts("C", "HARB01");
        // HARB01 starts with five discount rules in the store.
        assertEquals(5, page.adapter.getCount());
        // typing filters the loaded rules on code or description
        type(page, R.id.listviewtemplate_et_SearchText, "wire nails");
        // "wire nails" matches only NAIL-100's description, so one row remains.
        waitUntil(() -> page.adapter.getCount() == 1);
        assertEquals("NAIL-100", page.adapter.items.get(0).getAdStockCode());
        // Filtering narrows only the adapter; the loaded list still holds all five rules.
        assertEquals(5, page.discounts.size());
        // a rule added on the server since shows after a search
        synchronized (server.store()) {
            // Copies the NAIL-100 rule under a new code and description, so only a fresh server
            // query can show it. The break stops after the first match, so exactly one copy is
            // added.
            for (JsonObject d : server.store().records("discounts"))
                if ("NAIL-100".equals(d.get("adStockCode").getAsString())) {
                    JsonObject added = d.deepCopy();
                    added.addProperty("adStockCode", "NAIL-050");
                    added.addProperty("stDesc1", "Round wire nails 50mm");
                    server.store().records("discounts").add(added);
                    break;
                }
        }
        // Searches with the current text "wire nails"; both NAIL-100 and "Round wire nails 50mm"
        // match, so two rules come back.
        page.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> page.discounts.size() == 2);
        assertEquals(2, page.adapter.getCount());
        assertEquals("NAIL-050", page.adapter.items.get(1).getAdStockCode());
    }

    @Test
    public void qtyBreaksOfAQRuleShowCurrencyAndPercent() {
        DiscountsActivity page = discounts("C", "HARB01");
        int q = 0;
        while (!page.discounts.get(q).getAdTypeCaption().equals("Q")) q++;
        ListView lv = page.getListView();
        tapItem(lv, q);
        Intent sent = nextStarted(page);
        // Launched from the parcelled intent so the rule's extras arrive as a real start would
        // deliver them.
        QtyBreaksListActivity breaks = launch(QtyBreaksListActivity.class, parcelled(sent));
        assertEquals(3, breaks.qtyBreaks.size());
        assertEquals("NAIL-100", ((android.widget.TextView) breaks.findViewById(R.id.qtybreakslistview_tv_FormTitle)).getText().toString());
        ListView rows = breaks.getListView();
        String symbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;
        // Expected strings are built with the same formatter and config as the screen, so the test
        // does not depend on the company's symbol or decimals.
        int decimals = LookupCache.INSTANCE.getCompanyConfig().getSsSalesDecimals();
        View price = row(rows, 0);
        assertEquals("P", text(price, R.id.stockqtybreaklistitem_tv_Type));
        assertEquals(symbol + AppUtils.formatNumberWithScale(4.2, decimals, true), text(price, R.id.stockqtybreaklistitem_tv_Price));
        assertEquals(AppUtils.formatNumber(7.5, 2) + "%", text(row(rows, 1), R.id.stockqtybreaklistitem_tv_Discount));
        View markup = row(rows, 2);
        assertEquals(AppUtils.formatNumber(12.0, 2) + "%", text(markup, R.id.stockqtybreaklistitem_tv_Discount));
        assertEquals(AppUtils.toDisplayDate("20240401", false) + " - " + AppUtils.toDisplayDate("20250331", false),
                text(markup, R.id.stockqtybreaklistitem_tv_DateRange));
        // An empty symbol would make the price check pass without testing the prefix, so this
        // rules that out.
        assertTrue(!symbol.isEmpty());
    }
}
