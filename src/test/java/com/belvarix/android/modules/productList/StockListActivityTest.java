/*
 * Robolectric tests for the products list, both when opened from the main menu and when started as
 * a look-up that returns a chosen product. `openList` goes through the menu the way a user does
 * and waits for the first page. Each test then drives scrolling, pull-to-refresh, search, the
 * filter popup or a row tap. Results are compared with the stub server's `stock` records, so the
 * counts follow the seed data. A tap in normal mode starts the details tab host. In look-up mode
 * the tap finishes the list with the product's codes in the result intent.
 */
package com.belvarix.android.modules.productList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.productDetails.StockDetailsTabActivity;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;
import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;
import com.belvarix.android.modules.productDetails.qtyBreaks.ui.QtyBreaksListActivity;
import com.belvarix.android.modules.productList.ui.StockListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTabHost;

/** The products list from the main menu and as a look-up for a document line. */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest extends ServerTestBase {

    /**
     * Clicking the menu button only records the started intent. The list activity is then launched
     * from that intent, and the helper waits for the first page of items.
     */
    private StockListActivity openList() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_Products);
        StockListActivity list = launch(StockListActivity.class, nextStarted(main));
        waitUntil(() -> list.stockItems.size() > 0);
        return list;
    }

    /**
     * Looks for the code in `stockItems` and taps that row by its data index. It throws an
     * AssertionError if the code is not in the loaded items, for example before a search narrows
     * the list to it.
     */
    private static void tapRow(StockListActivity list, String code) {
        ListView lv = list.getListView();
        for (int i = 0; i < list.stockItems.size(); i++)
            if (list.stockItems.get(i).getStCode().equals(code)) {
                tapItem(lv, i);
                return;
            }
        throw new AssertionError(code + " is not listed");
    }

    @Test
    public void listPagesOnScrollAndPullReloads() {
        StockListActivity list = openList();
        // The first page holds 50 items, and the header shows while the list has rows.
        assertEquals(50, list.stockItems.size());
        assertEquals(View.VISIBLE, list.headerView.getVisibility());
        // the user scrolls to the end of the list: the next page is asked for and appended
        scrollToEnd(list.getListView());
        // Reaching the end asks for the next page and appends it. After one more page the list
        // holds every seeded stock record and `hasMorePages` is false, so the seed fits in that
        // one extra page.
        waitUntil(() -> list.stockItems.size() > 50);
        assertEquals(server.store().records("stock").size(), list.stockItems.size());
        assertTrue(!list.hasMorePages);
        // Pull-to-refresh reloads from the first page and replaces the list, which brings the
        // count back to 50.
        list.pullToRefreshListView.setRefreshing();
        waitUntil(() -> !list.pullToRefreshListView.isRefreshing());
        assertEquals(50, list.stockItems.size());
    }

    @Test
    public void basicAndAdvancedSearch() {
        StockListActivity list = openList();
        search(list, "plywood");
        // Basic search matches "plywood" in the description regardless of case and finds exactly
        // three seeded products.
        waitUntil(() -> list.stockItems.size() == 3);
        for (int i = 0; i < 3; i++)
            assertTrue(list.stockItems.get(i).getStDescLine1().toLowerCase().contains("plywood"));
        // basic search looks at code and description only; advanced at every field
        search(list, "Pack of 500");
        // "Pack of 500" appears only in a field that basic search does not examine, so the list
        // goes empty and shows the empty image.
        waitUntil(() -> list.stockItems.isEmpty() && list.emptyListImage.getVisibility() == View.VISIBLE);
        click(list, R.id.listviewtemplate_btn_SearchType);
        // The search-type button carries its mode in its tag, and "1" after one click marks
        // advanced search. The same text then finds the single product that holds it.
        assertEquals("1", list.searchTypeButton.getTag());
        search(list, "Pack of 500");
        waitUntil(() -> list.stockItems.size() == 1);
        assertEquals("BRICK-RED", list.stockItems.get(0).getStCode());
    }

    @Test
    public void filterReloadsWithTheChosenFilter() {
        StockListActivity list = openList();
        click(list, R.id.listviewtemplate_btn_Filter);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.lookuppopoverlist_lv_ListView);
        // "Discontinued" (id 3)
        choices.performItemClick(null, 3, 3);
        waitUntil(() -> list.currentFilterId == 3);
        assertEquals(View.VISIBLE, list.subtitleText.getVisibility());
        // Once a filter is applied, the subtitle becomes visible and shows the filter's name.
        assertEquals("Discontinued", list.subtitleText.getText().toString());
        assertTrue(list.stockItems.size() > 0 && list.stockItems.size() < 10);
        for (int i = 0; i < list.stockItems.size(); i++)
            assertEquals(4, stored(list.stockItems.get(i).getStCode()).get("stType").getAsInt());
    }

    /**
     * Works like `stored` in the other tests: a linear scan of `stock` that throws an
     * AssertionError with the code as message when nothing matches.
     */
    private JsonObject stored(String code) {
        for (JsonObject p : server.store().records("stock"))
            if (p.get("stCode").getAsString().equals(code)) return p;
        throw new AssertionError(code);
    }

    @Test
    public void tapOpensTheDetailsTabs() {
        StockListActivity list = openList();
        // The search first narrows the list to one product, so `stockItems.get(0)` below is that
        // product.
        search(list, "TIM-001");
        waitUntil(() -> list.stockItems.size() == 1);
        tapRow(list, "TIM-001");
        Intent details = nextStarted(list);
        assertEquals(StockDetailsTabActivity.class.getName(), details.getComponent().getClassName());
        StockDetailsTabActivity tabs = launch(StockDetailsTabActivity.class, details);
        // Tab contents are intents, so the shadow tab host lets the test read each tab's intent
        // without starting it.
        ShadowTabHost host = Shadows.shadowOf(tabs.getTabHost());
        String[] tags = {"tabProduct", "tabLocations", "tabQty Breaks"};
        Class<?>[] pages = {StockGeneralActivity.class, StockLocationActivity.class, QtyBreaksListActivity.class};
        for (int i = 0; i < 3; i++) {
            Intent page = Shadows.shadowOf(host.getSpecByTag(tags[i])).getContentAsIntent();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // Each of the three tabs gets the same record extras: module "Stock", the code as key
            // and the list's description.
            assertEquals("Stock", page.getStringExtra("Module"));
            assertEquals("TIM-001", page.getStringExtra("RecordKey"));
            assertEquals(list.stockItems.get(0).getStDescLine1(), page.getStringExtra("RecordDescription"));
        }
    }

    @Test
    public void lookupReturnsTheProductAndItsCodes() {
        loginAs("sam", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class);
        // `LookupMode` turns a row tap into a pick that returns to the caller, instead of opening
        // the details.
        intent.putExtra("LookupMode", true);
        StockListActivity list = launch(StockListActivity.class, intent);
        waitUntil(() -> list.stockItems.size() > 0);
        search(list, "PLYW-18MM");
        waitUntil(() -> list.stockItems.size() == 1);
        tapRow(list, "PLYW-18MM");
        // The tap finishes the list at once with RESULT_OK. For this product the inclusive VAT
        // code comes back as an empty string, not a missing extra.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        Intent result = Shadows.shadowOf(list).getResultIntent();
        assertEquals("PLYW-18MM", result.getStringExtra("stCode"));
        assertEquals("Plywood sheet 18mm", result.getStringExtra("stDesc1"));
        assertEquals("MAT", result.getStringExtra("stAnalysisCode"));
        assertEquals("S", result.getStringExtra("stVATCode"));
        assertEquals("", result.getStringExtra("stInclusiveVATCode"));
        assertTrue(result.getStringExtra("stCostCentre").length() > 0);
        assertTrue(result.getStringExtra("stDepartment").length() > 0);
    }
}
