/*
 * Robolectric tests for the signed-in user's report list and for downloading a report. The list
 * mixes group header items and report items in `displayedItems`. The `rows` helper flattens those
 * into strings so a whole screen can be compared in one assertion. The tests cover grouping and
 * search, search after a reload, and a tap that saves a PDF to app storage and opens it with an
 * ACTION_VIEW intent.
 */
package com.belvarix.android.modules.reportList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.reports.Report;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MyReportsListActvityTest extends ServerTestBase {

    private MyReportsListActvity openReports() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_MyReports);
        MyReportsListActvity list = launch(MyReportsListActvity.class, nextStarted(main));
        // The list shows nothing until the first load has filled `displayedItems`.
        waitUntil(() -> !list.displayedItems.isEmpty());
        return list;
    }

    /** What the list shows: group headers as "#group", reports by description. */
    private static List<String> rows(MyReportsListActvity list) {
        List<String> out = new ArrayList<>();
        for (Report.ReportItem item : list.displayedItems)
            out.add(item.getDescription() == null ? "#" + item.getGroupName() : item.getDescription());
        return out;
    }

    private static void search(MyReportsListActvity list, String text) {
        list.search_text.setText(text);
        list.search_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** M1: the user's reports under their group headers; a search narrows them. */
    @Test
    public void listsReportsGroupedAndSearches() {
        MyReportsListActvity list = openReports();
        assertEquals(List.of("#Sales Reports", "Aged Debtors Summary", "#Stock Reports", "Stock Valuation Summary"),
                rows(list));

        search(list, "valuation");
        // The search filters at once with no server round trip, and it keeps the group header
        // above each matching report.
        assertEquals(List.of("#Stock Reports", "Stock Valuation Summary"), rows(list));
        // Running the main looper lets the list view pick up the adapter change. Its count then
        // includes the pull-to-refresh frame as a header row.
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getListView().getCount()); // the pull frame, the group row, the report
    }

    /** M1 after a reload: a search lists each matching report once. */
    @Test
    public void searchAfterReloadListsEachReportOnce() {
        MyReportsListActvity list = openReports();
        // Clearing first means the refreshed list can only come from the reload. The later search
        // must still list each report once, with no copies left over from the earlier load.
        list.displayedItems.clear();
        list.listView.setRefreshing();
        waitUntil(() -> !list.displayedItems.isEmpty());

        search(list, "Summary");
        assertEquals(List.of("#Sales Reports", "Aged Debtors Summary", "#Stock Reports", "Stock Valuation Summary"),
                rows(list));
    }

    /** M2: a tap downloads the report and opens the saved PDF. */
    @Test
    public void downloadsAndOpensAReport() throws Exception {
        MyReportsListActvity list = openReports();
        ListView rows = list.getListView();
        int index = rows(list).indexOf("Stock Valuation Summary");
        // The index points into `displayedItems`, which includes group headers. The header views
        // are added to get the list position.
        rows.performItemClick(null, rows.getHeaderViewsCount() + index, index);

        Intent view = nextStarted(list);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        // The saved file name is the report description with spaces turned into underscores, plus
        // ".pdf".
        assertTrue(uri.toString(), uri.getLastPathSegment().equals("Stock_Valuation_Summary.pdf"));
        assertEquals("application/pdf", view.getType());
        File saved = new File(AppUtils.getStorageDir(list), "Stock_Valuation_Summary.pdf");
        // ISO-8859-1 maps every byte to exactly one character, so the PDF's raw bytes can be
        // searched for the report title as plain text.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("Stock Valuation Summary"));
    }
}
