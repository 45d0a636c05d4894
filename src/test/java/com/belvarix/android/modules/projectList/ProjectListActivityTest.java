/*
 * Robolectric tests for the projects list, both when opened from the main menu and when started as
 * a look-up. The first test steps through paging, search, the filter popup and pull-to-refresh on
 * one screen. It compares counts with the stub server's `jobs` records and finishes by adding a
 * record to the store before refreshing. The look-up test checks that a tap finishes the list with
 * the picked project in the result intent.
 */
package com.belvarix.android.modules.projectList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.jobs.Job;

import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest extends ServerTestBase {

    private ProjectListActivity openProjects() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_Projects);
        ProjectListActivity list = launch(ProjectListActivity.class, nextStarted(main));
        waitUntil(() -> !list.jobs.isEmpty());
        return list;
    }

    /**
     * Sets the text and fires the keyboard search action, which is what starts a search. An empty
     * text runs the unfiltered load again.
     */
    private static void search(ProjectListActivity list, String text) {
        list.searchText.setText(text);
        list.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** R1: first page, the next page on scrolling to the end, search, filter and pull. */
    @Test
    public void listsPagesSearchesFiltersAndReloads() {
        ProjectListActivity list = openProjects();
        int all = server.store().records("jobs").size();
        assertEquals(50, list.jobs.size());
        ListView rows = list.getListView();
        // Selecting the last row counts as reaching the end and loads the next page. The wait
        // requires every stored job, so the seed fits in one more page after the first 50.
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> list.jobs.size() == all);

        search(list, "castle");
        waitUntil(() -> list.jobs.size() == 1);
        assertEquals("CT-CASTLE", list.jobs.get(0).getJrCode());

        // Clearing the search goes back to the first page of 50.
        search(list, "");
        waitUntil(() -> list.jobs.size() == 50);
        click(list, R.id.listviewtemplate_btn_Filter);
        PopupWindow popover = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView filters = popover.getContentView().findViewById(R.id.lookuppopoverlist_lv_ListView);
        // The popup row's position and id are both 1, which is the filter stored in
        // `appliedFilterId`.
        filters.performItemClick(null, 1, 1);
        waitUntil(() -> list.appliedFilterId == 1);
        int active = activeCount();
        // Filter 1 keeps only jobs with status 1, capped at one page of 50. For example, 30 active
        // jobs show 30 rows and 70 show 50.
        assertEquals(Math.min(50, active), list.jobs.size());
        for (Job job : list.jobs) assertEquals(1, job.getJrStatus());
        assertEquals("Active projects",
                ((TextView) list.findViewById(R.id.listviewtemplate_tv_FormSubtitle)).getText().toString());

        // a project added on the server shows after a pull, under the same filter
        synchronized (server.store()) {
            JsonObject added = server.store().records("jobs").get(0).deepCopy();
            added.addProperty("jrCode", "AAA001");
            added.addProperty("jrStatus", 1);
            server.store().records("jobs").add(added);
        }
        list.jobListView.setRefreshing();
        // After the pull the new job is listed first and still passes the same filter, so the
        // active count grows by one, within the 50 cap.
        waitUntil(() -> list.jobs.get(0).getJrCode().equals("AAA001"));
        assertEquals(Math.min(50, active + 1), list.jobs.size());
    }

    private int activeCount() {
        int n = 0;
        for (JsonObject j : server.store().records("jobs")) if (j.get("jrStatus").getAsInt() == 1) n++;
        return n;
    }

    /** R2: in lookup mode a tap returns the project with its cost centre and department. */
    @Test
    public void lookupModeReturnsThePickedProject() {
        loginAs("sam", "secret");
        ProjectListActivity list = launch(ProjectListActivity.class,
                new Intent().setClassName("com.belvarix.android", ProjectListActivity.class.getName())
                        .putExtra("LookupMode", true));
        waitUntil(() -> !list.jobs.isEmpty());
        search(list, "JOB002");
        waitUntil(() -> list.jobs.size() == 1);
        ListView rows = list.getListView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        Intent result = Shadows.shadowOf(list).getResultIntent();
        assertEquals("JOB002", result.getStringExtra("jrCode"));
        assertEquals("Harbour Road refit", result.getStringExtra("jrDesc"));
        // Besides code and description, the result carries the project's cost centre and
        // department.
        assertEquals("OPS", result.getStringExtra("jrCostCentre"));
        assertEquals("DIS", result.getStringExtra("jrDepartment"));
    }
}
