/*
 * Robolectric tests for the product detail tabs. Each tab host is launched with the code and
 * description extras that the products list sends, after a login against the stub server that
 * ServerTestBase provides. Every test opens one tab and waits until that page has finished
 * loading. It then checks the views against records read straight from `server.store()`, so the
 * expected values follow the seed data rather than being copied into the test. The general,
 * history and links pages are fragments inside `StockGeneralActivity`, found by
 * `fragmentTagPrefix` plus their page index 0, 1 or 2. The locations and quantity-breaks tabs are
 * activities of their own.
 */
package com.belvarix.android.modules.productDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;
import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;
import com.belvarix.android.modules.productDetails.qtyBreaks.ui.QtyBreaksListActivity;
import com.google.gson.JsonObject;

import graph.view.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.links.ui.LinksFragment;
import app.productdetails.general.ui.HistoryDataFragment;
import app.productdetails.general.ui.StockGeneralFragment;

/** The tabs of one product, opened with the extras the products list sends. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailsTest extends ServerTestBase {

    /**
     * Logs in before the launch because the tab pages fetch their data as the signed-in user. It
     * then builds the same intent the products list would, with `stCode` and `stDesc1`. Callers
     * that only need a code pass "x" as the description, since those tests never read it.
     */
    private StockDetailsTabActivity open(String code, String description) {
        loginAs("sam", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsTabActivity.class);
        intent.putExtra("stCode", code);
        intent.putExtra("stDesc1", description);
        return launch(StockDetailsTabActivity.class, intent);
    }

    /**
     * Opens the product tab and blocks until the page counts three finished loads and the code row
     * shows the requested code. Tests can then read every section without racing the loader. The
     * description given here is the seeded one, which the general-page test later expects on
     * screen.
     */
    private StockGeneralActivity product(String code) {
        StockGeneralActivity page = tab(open(code, "Plywood sheet 18mm"), "tabProduct");
        waitUntil(() -> page.loadCount == 3 && shown(general(page).productCodeLayout).contains(code));
        return page;
    }

    /**
     * Fragment tags are `fragmentTagPrefix` followed by the page index; index 0 is the general
     * form. Because the lookup is by tag, it returns null until the pager has added that page.
     */
    private static StockGeneralFragment general(StockGeneralActivity page) {
        return (StockGeneralFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 0);
    }

    /**
     * Does a linear scan of one stored list. When no record matches, it throws an AssertionError
     * whose message is the code, so a missing seed record reads clearly in the failure.
     */
    private JsonObject stored(String list, String key, String code) {
        for (JsonObject o : server.store().records(list))
            if (o.get(key).getAsString().equals(code)) return o;
        throw new AssertionError(code);
    }

    @Test
    public void generalPageShowsTheProductNotesAndLastUsed() {
        StockGeneralActivity page = product("PLYW-18MM");
        StockGeneralFragment general = general(page);
        JsonObject p = stored("stock", "stCode", "PLYW-18MM");
        // The notes section is built after the main form has filled, so the test waits for
        // `extraLayoutB` before reading it.
        waitUntil(() -> general.extraLayoutB != null);
        String shown = shown(general.formLayout);
        assertTrue(shown, shown.contains("Plywood sheet 18mm"));
        // The supplier row joins the record's supplier code and the `acCompany` of its nested
        // supplier object with ", ". The cost-centre row below uses the same "code, description"
        // shape.
        assertTrue(shown, shown.contains(p.get("stSupplier").getAsString() + ", " + p.getAsJsonObject("supplier").get("acCompany").getAsString()));
        assertTrue(shown, shown.contains(p.get("stCostCentre").getAsString() + ", " + p.get("stCostCentreDescription").getAsString()));
        // the notes, newest first, and the last-used line stays last
        String notes = shown(general.extraLayoutB);
        assertTrue(notes, notes.indexOf("Supplier price rise from June") < notes.indexOf("Check moisture on delivery"));
        // The notes view must stay the last child of `formLayout`. Any new row added to the form
        // has to go above it, or this check fails.
        View last = general.formLayout.getChildAt(general.formLayout.getChildCount() - 1);
        assertEquals(general.notesView, last);
    }

    @Test
    public void historyTableAndGraphsForTurnoverQuantityBudget() {
        StockGeneralActivity page = product("PLYW-18MM");
        // The history table is page 1 of the same fragment pager.
        HistoryDataFragment history = (HistoryDataFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 1);
        waitUntil(() -> !history.entries.isEmpty());
        assertEquals(2024, history.currentYear);
        assertEquals(2023, history.previousYear);
        // Holds twelve entries, one per period of the seeded year.
        assertEquals(12, history.entries.size());
        // Column 1's header starts as the bare current year. After the budget graph is chosen it
        // reads "<year> Actual", so the header text depends on which graph is selected.
        TextView column1 = history.getView().findViewById(R.id.historydatalistheader_tv_Column1);
        assertEquals("2024", column1.getText().toString());
        RelativeLayout host = history.getView().findViewById(R.id.historydataview_rlt_GraphHost);
        ((RadioButton) history.getView().findViewById(R.id.historydataview_Graph2)).performClick();
        GraphView quantity = (GraphView) host.getChildAt(0);
        assertEquals(history.actualValues, quantity.getSeries().get(0).values);
        ((RadioButton) history.getView().findViewById(R.id.historydataview_Graph3)).performClick();
        GraphView budget = (GraphView) host.getChildAt(0);
        // In the budget graph, the budget figures are the second series, at index 1.
        assertEquals(history.budgetValues, budget.getSeries().get(1).values);
        assertEquals("2024 Actual", column1.getText().toString());
        // the table's first period: the quantity sold against the forecast
        JsonObject first = null;
        // Finds period 1 of the current year for this product. If there were several matches the
        // last one would win, but the seed holds one.
        for (JsonObject h : server.store().records("stock_history"))
            if (h.get("stCode").getAsString().equals("PLYW-18MM") && h.get("saYear").getAsInt() == 2024
                    && h.get("saPeriod").getAsInt() == 1) first = h;
        ListView table = history.getView().findViewById(R.id.historydataview_lv_ListView);
        // Asking the adapter for the position just past the header views builds the first data row
        // fresh, with no view to reuse. With the budget graph selected, its columns show quantity
        // sold and forecast.
        View row = table.getAdapter().getView(table.getHeaderViewsCount(), null, table);
        assertEquals(String.valueOf(first.get("saQty").getAsInt()),
                ((TextView) row.findViewById(R.id.historydatalistitem_tv_Column1)).getText().toString());
        assertEquals(String.valueOf(first.get("saForecast").getAsInt()),
                ((TextView) row.findViewById(R.id.historydatalistitem_tv_Column2)).getText().toString());
        ((RadioButton) history.getView().findViewById(R.id.historydataview_Graph1)).performClick();
        // Switching back to turnover shows the turnover values, again twelve points, one per
        // period.
        GraphView turnover = (GraphView) host.getChildAt(0);
        assertEquals(history.turnoverValues, turnover.getSeries().get(0).values);
        assertEquals(12, turnover.getSeries().get(0).values.size());
    }

    @Test
    public void linksListAndATapOpensTheWebLink() {
        StockGeneralActivity page = product("PLYW-18MM");
        // The links list is page 2 of the pager.
        LinksFragment links = (LinksFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTagPrefix + 2);
        waitUntil(() -> links.adapter.getCount() == 1);
        assertEquals("Product data sheet", links.adapter.getItem(0).Description);
        ListView lv = links.getListView();
        // The position passed is 1 because this list has a header row at position 0, so the single
        // link sits at position 1.
        lv.performItemClick(null, 1, lv.getItemIdAtPosition(1));
        // Tapping a web link starts an ACTION_VIEW intent whose data is the link's address.
        Intent view = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://timberdirect.example/plywood-18mm", view.getDataString());
    }

    @Test
    public void newNotificationAttachesTheProduct() {
        StockGeneralActivity page = product("PLYW-18MM");
        // The new-notification button lives on the tab page itself, not on the fragment.
        page.findViewById(R.id.viewpager_btn_NewNotification).performClick();
        Intent send = nextStarted(page);
        assertEquals(SendNotificationActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("Product", send.getStringExtra("AttachType"));
        assertEquals("PLYW-18MM", send.getStringExtra("AttachRef"));
        assertEquals("Plywood sheet 18mm", send.getStringExtra("AttachDescription"));
        // Opening the send screen with the captured intent shows the hand-off end to end. The
        // subject is filled as "code, description", and the record-message area is visible.
        SendNotificationActivity form = launch(SendNotificationActivity.class, send);
        assertEquals("PLYW-18MM, Plywood sheet 18mm",
                ((TextView) form.findViewById(R.id.sendnotificationform_et_Subject)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.sendnotificationform_llt_RecordMessage).getVisibility());
    }

    /** The locations tab of a product held at both seeded locations. */
    private StockLocationActivity locations() {
        // Counts rows per stock code in `stock_locations` and keeps a code whose count reaches
        // exactly 2. If several codes qualify, the last one reached wins; if none does, `code`
        // stays null.
        java.util.Map<String, Integer> held = new java.util.HashMap<>();
        String code = null;
        for (JsonObject l : server.store().records("stock_locations"))
            if (held.merge(l.get("slStockCode").getAsString(), 1, Integer::sum) == 2) code = l.get("slStockCode").getAsString();
        StockLocationActivity page = tab(open(code, "x"), "tabLocations");
        // `stockLocations` stays null until the first load answers, so a non-null value marks the
        // page as ready.
        waitUntil(() -> page.stockLocations != null);
        return page;
    }

    @Test
    public void locationsListAndLocalSearch() {
        StockLocationActivity page = locations();
        assertEquals(2, page.locations.size());
        String name = page.locations.get(1).getSlLocationName();
        // The search text is the first four characters in upper case, so a match also shows that
        // the search ignores case. Expecting exactly one result relies on the two seeded names
        // differing in those four characters.
        search(page, name.substring(0, 4).toUpperCase());
        assertEquals(1, page.locations.size());
        assertEquals(name, page.locations.get(0).getSlLocationName());
        // The header stays visible while at least one row matches.
        assertEquals(View.VISIBLE, page.headerView.getVisibility());
    }

    @Test
    public void locationSearchWithNoMatchShowsEmptyThenClearShowsAll() {
        StockLocationActivity page = locations();
        int all = page.locations.size();
        search(page, "nowhere");
        assertEquals(0, page.locations.size());
        // With no match, the empty-list image is shown and the header is hidden. INVISIBLE hides
        // the header but keeps its space in the layout.
        assertEquals(View.VISIBLE, page.emptyListImage.getVisibility());
        assertEquals(View.INVISIBLE, page.headerView.getVisibility());
        click(page, R.id.listviewtemplate_btn_ClearSearch);
        // Clearing the search reloads the full list, so the test waits for the count to return
        // rather than asserting at once.
        waitUntil(() -> page.locations.size() == all);
        assertEquals(View.INVISIBLE, page.emptyListImage.getVisibility());
        assertEquals(View.VISIBLE, page.headerView.getVisibility());
    }

    @Test
    public void qtyBreaksTab() {
        String code = null;
        // Takes the code of the first stored quantity-break record, whatever product that is.
        for (JsonObject b : server.store().records("stock_qtybreaks")) {
            code = b.get("stCode").getAsString();
            break;
        }
        // Copies the value into an effectively final local so the lambdas and loops below can use
        // it. `expected` serves the same purpose.
        String product = code;
        int breaks = 0;
        for (JsonObject b : server.store().records("stock_qtybreaks"))
            if (b.get("stCode").getAsString().equals(product)) breaks++;
        // The tab tag contains a space: "tabQty Breaks".
        QtyBreaksListActivity page = tab(open(product, "x"), "tabQty Breaks");
        int expected = breaks;
        waitUntil(() -> page.getListAdapter().getCount() == expected);
        ListView lv = page.getListView();
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        TextView type = row.findViewById(R.id.stockqtybreaklistitem_tv_Type);
        // Checks only that the first row's type column is not empty, because the seeded type text
        // is not fixed here.
        assertTrue(type.getText().length() > 0);
    }
}
