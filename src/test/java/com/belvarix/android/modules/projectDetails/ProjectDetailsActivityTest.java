/*
 * Robolectric tests for one project's detail tabs. `openProject` reaches the project the way a
 * user does: it logs in, opens Projects from the menu, searches for J20001 and taps the only row.
 * It then launches the tab host from the started intent and starts its current tab. The details
 * page and the links page are fragments inside `ProjectDetailsActivity`, found by
 * `fragmentTagPrefix` plus "0" or "1". Section values are read through tagged text views, which
 * keeps the checks independent of how each section lays out its rows.
 */
package com.belvarix.android.modules.projectDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.projectDetails.ui.ProjectDetailsActivity;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.links.ui.LinksFragment;
import app.projects.details.ui.ProjectDetailsFragment;
import app.util.AppUtils;

/**
 * Each test starts from `openProject`, so all of them depend on the seeded project J20001.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsActivityTest extends ServerTestBase {

    /** Opens J20001 from the projects list, as a user taps it, and returns its details tab. */
    private ProjectDetailsActivity openProject() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_Projects);
        ProjectListActivity list = launch(ProjectListActivity.class, nextStarted(main));
        waitUntil(() -> !list.jobs.isEmpty());
        list.searchText.setText("J20001");
        // Sends the keyboard's search action, which is how the list runs a search.
        list.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.jobs.size() == 1);
        ListView rows = list.getListView();
        // Taps the first data row: its position is the header count and its id is data index 0.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        ProjectDetailsTabActivity tabs = launch(ProjectDetailsTabActivity.class, nextStarted(list));
        // The type argument tells the base helper what kind of activity to return from the tab
        // host's current tab.
        ProjectDetailsActivity details = ServerTestBase.<ProjectDetailsActivity>startCurrentTab(tabs).get();
        // `loadStep` reaching 2 marks that both of the page's loads have finished.
        waitUntil(() -> details.loadStep == 2);
        return details;
    }

    private static ProjectDetailsFragment detailsPage(ProjectDetailsActivity details) {
        return (ProjectDetailsFragment) details.getSupportFragmentManager()
                .findFragmentByTag(details.fragmentTagPrefix + "0");
    }

    /**
     * Sections label their value views with the tags "Value1", "Value2" and so on. For example, n
     * = 2 on the code section returns the project description.
     */
    private static String value(LinearLayout section, int n) {
        return AppUtils.findTaggedTextView(section, "Value" + n).getText().toString();
    }

    /** R3: every section is filled from the project, and its notes are listed. */
    @Test
    public void showsAllSectionsAndNotes() {
        ProjectDetailsActivity details = openProject();
        ProjectDetailsFragment page = detailsPage(details);
        // The code section can appear before it is filled, so the wait also requires its first
        // value to be non-empty.
        waitUntil(() -> page.notesSection != null && value(page.codeSection, 1).length() > 0);

        assertEquals("Showroom rebuild", value(page.codeSection, 2));
        assertEquals("Active", value(page.codeSection, 3));
        assertEquals("CT-HILLSIDE", value(page.contractSection, 1));
        assertTrue(value(page.contractSection, 4).startsWith("ADM, "));
        // The dates are compared through `AppUtils.toDisplayDate`, so the checks follow whatever
        // display format that helper produces.
        assertEquals(AppUtils.toDisplayDate("20240115"), value(page.datesSection, 1));
        assertEquals(AppUtils.toDisplayDate("20241031"), value(page.datesSection, 3));
        assertEquals("SOR000123", value(page.sorSection, 1));
        assertEquals("QS-77", value(page.sorSection, 2));
        assertTrue(page.summarySection != null);
        // notes come last, below the user fields, newest first
        assertEquals(page.notesSection, page.detailsContainer.getChildAt(page.detailsContainer.getChildCount() - 1));
        assertEquals("Snagging list issued", value(page.notesSection, 2)); // row 1 is the table header
    }

    /** R4: the project's links are listed, and a tap on a file link opens the downloaded file. */
    @Test
    public void listsLinksAndOpensOne() {
        ProjectDetailsActivity details = openProject();
        LinksFragment links = (LinksFragment) details.getSupportFragmentManager()
                .findFragmentByTag(details.fragmentTagPrefix + "1");
        waitUntil(() -> links.adapter != null && links.adapter.getCount() == 2);

        // The project has two links. This picks index 1 when item 0 has `LinkObjectType` 9, and
        // index 0 otherwise.
        int file = links.adapter.getItem(0).LinkObjectType == 9 ? 1 : 0;
        ListView rows = links.getListView();
        // The position adds the header views, while the id is the plain data index.
        rows.performItemClick(null, rows.getHeaderViewsCount() + file, file);
        Intent view = nextStarted(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's URI ends with the link's file name, which shows the downloaded copy is
        // the one opened.
        assertEquals(links.adapter.getItem(file).LinkFileName, view.getData().getLastPathSegment());
    }

    /** R5: "new notification" opens the send screen with the project attached. */
    @Test
    public void newNotificationAttachesTheProject() {
        ProjectDetailsActivity details = openProject();
        click(details, R.id.viewpager_btn_NewNotification);
        Intent send = nextStarted(details);
        assertEquals(SendNotificationActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("Project", send.getStringExtra("AttachType"));
        assertEquals("J20001", send.getStringExtra("AttachRef"));
        assertEquals("Showroom rebuild", send.getStringExtra("AttachDescription"));
        SendNotificationActivity screen = launch(SendNotificationActivity.class, send);
        // The send screen builds its subject as "reference, description" from the attachment
        // extras.
        assertEquals("J20001, Showroom rebuild",
                ((TextView) screen.findViewById(R.id.sendnotificationform_et_Subject)).getText().toString());
    }
}
