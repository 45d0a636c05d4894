/*
 * Drives timesheet work from the Timesheets tab of the transactions menu. It goes through the
 * document's header and lines tabs, the line editor, the look-up screens, the period calendar and
 * the header's action menu. It then checks the server store's "documents" records and the edit
 * object in LookupCache. The fields carry the current test's activities between helpers:
 * timesheets sets list, open and openStarted set doc and header, and linesTab sets lines. Tab
 * activities are run through ActivityController, so the helpers pause one tab before resuming or
 * starting the other, and editLine and saveLine pause and resume the lines tab around the editor.
 * All saves go through save(), which waits until the Save button is disabled again.
 */
package com.belvarix.android.modules.transactions.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui.TimesheetLineEditActivity;
import com.belvarix.android.modules.transactions.timesheet.timesheetLineMoreDetails.ui.TimesheetOtherDetailsActivity;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.model.LookupCache;
import app.util.AppUtils;
import app.approval.DocumentLine;

/** The Timesheets tab of the transactions menu. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetJobsTest extends ServerTestBase {

    private TransactionListActivity list;
    private MyTransDocumentTabActivity doc;
    /**
     * Controllers rather than plain activities, so the tests can pause and resume the tabs in
     * order.
     */
    private ActivityController<TimesheetHeaderActivity> header;
    private ActivityController<MyTransTimesheetLinesActivity> lines;

    // ---- driving the screens -----------------------------------------------------------------

    /** Main menu -> Transactions -> the Timesheets tab, loaded. */
    private TransactionListActivity timesheets(MainActivity main) {
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        // The activity at tab index 4 of the transactions menu is taken as the Timesheets list.
        list = tab(menu, 4);
        waitUntil(() -> list.transactions != null && !list.transactions.isEmpty());
        return list;
    }

    /**
     * Returns the index of the first transaction with this reference, so "O/S" gives the first
     * missing week. It throws when there is none, which makes a bare call an assertion that the
     * row exists.
     */
    private static int row(TransactionListActivity list, String ourRef) {
        for (int i = 0; i < list.transactions.size(); i++)
            if (list.transactions.get(i).getThOurRef().equals(ourRef)) return i;
        throw new AssertionError("no row " + ourRef);
    }

    /** A finger put on list position {@code position}, moved by dx, lifted. */
    private static void touch(ListView lv, int position, int dx) {
        // setSelection scrolls the row into view first, so a child view exists for it.
        lv.setSelection(position);
        ShadowLooper.idleMainLooper();
        View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // This gesture starts at x 200 and lifts 20 ms later, which leaves room for a negative dx
        // swipe.
        int x = 200, y = child.getTop() + child.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the list row of {@code ourRef} and opens the document screen it starts on its Header tab. */
    private TimesheetHeaderActivity open(String ourRef) {
        // The same offset of 2 between transaction index and list position as in
        // DocumentTabs.open.
        touch((ListView) list.listView.getRefreshableView(), row(list, ourRef) + 2, 0);
        return openStarted();
    }

    private TimesheetHeaderActivity openStarted() {
        doc = launch(MyTransDocumentTabActivity.class, nextStarted(list));
        // Tab 0 is the header, which the document activity shows first.
        header = startTab(doc, 0);
        return header.get();
    }

    private MyTransTimesheetLinesActivity linesTab() {
        // The header is paused before the lines tab starts, so only one tab is resumed at a time.
        header.pause();
        lines = startTab(doc, 1);
        return lines.get();
    }

    private TimesheetHeaderActivity headerTab() {
        // Pausing lines before resuming header mirrors a tab switch, and settle lets the header
        // refresh from the edit object.
        lines.pause();
        header.resume();
        settle();
        return header.get();
    }

    private static void enter(EditText field, String value) {
        // The field gains focus, gets the value, then loses focus to its grandparent, so any
        // focus-change handling on the field runs.
        field.requestFocus();
        field.setText(value);
        ((View) field.getParent().getParent()).requestFocus();
    }

    private static void yes() {
        // The confirm dialog may be posted, so the looper is idled before its positive button is
        // pressed.
        ShadowLooper.idleMainLooper();
        button(AlertDialog.BUTTON_POSITIVE);
    }

    /** Action menu of the header: the item with this label. */
    private static void action(TimesheetHeaderActivity h, String label) {
        // The menu is opened afresh on each call, and the item is found by its label, not its
        // position.
        click(h, R.id.timesheetheaderview_btn_ActionMenu);
        ShadowAlertDialog menu = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = menu.getItems();
        for (int i = 0; i < items.length; i++)
            if (items[i].toString().equals(label)) {
                menu.clickOnItem(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new AssertionError("no action " + label);
    }

    private static List<String> actions(TimesheetHeaderActivity h) {
        click(h, R.id.timesheetheaderview_btn_ActionMenu);
        List<String> out = new ArrayList<>();
        // The menu is dismissed after its labels are read, so a later action() works with a new
        // dialog.
        for (CharSequence c : Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) out.add(c.toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return out;
    }

    /** Picks project {@code jrCode} in the project list {@code from} opened in lookup mode. */
    private static void pickProject(Activity from, String jrCode) {
        Intent ask = nextStarted(from);
        // The project list must be started in look-up mode, or it would not return a chosen
        // project.
        assertTrue(ask.getBooleanExtra("LookupMode", false));
        ProjectListActivity projects = launch(ProjectListActivity.class, ask);
        waitUntil(() -> projects.jobs != null && !projects.jobs.isEmpty());
        projects.searchText.setText(jrCode);
        projects.searchText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search runs asynchronously, so the wait lasts until the first job is the requested
        // code.
        waitUntil(() -> projects.jobs != null && !projects.jobs.isEmpty() && jrCode.equals(projects.jobs.get(0).getJrCode()));
        // idx stays -1 if no job matches; otherwise it holds the last matching index.
        int idx = -1;
        for (int i = 0; i < projects.jobs.size(); i++)
            if (jrCode.equals(projects.jobs.get(i).getJrCode())) idx = i;
        tapItem(projects.getListView(), idx);
        // The project list's result intent is handed back to the caller by hand, with the request
        // intent that started it.
        Shadows.shadowOf(from).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(projects).getResultIntent());
        settle();
    }

    /** Opens the line editor from the Lines tab: the add button, or a tap on line {@code n} (1 = first). */
    private TimesheetLineEditActivity editLine(int n) {
        MyTransTimesheetLinesActivity l = lines.get();
        // n is a ListView position: 0 is the header, so n 1 is the first line and n 0 means the
        // add button instead.
        if (n == 0) click(l, R.id.mytranstimesheetlinesview_btn_AddNewRecord);
        else touch(l.linesList, n, 0);
        // The lines tab is paused while the editor runs, and saveLine resumes it.
        lines.pause();
        TimesheetLineEditActivity editor = launch(TimesheetLineEditActivity.class, nextStarted(l));
        settle();
        return editor;
    }

    /** Saves the line (server validation) and returns to the Lines tab. */
    private void saveLine(TimesheetLineEditActivity editor) {
        click(editor, R.id.timesheetlineeditview_tv_SaveButton);
        // The editor finishes only once the server has accepted the line.
        waitUntil(editor::isFinishing);
        lines.resume();
        settle();
    }

    private static DocumentLine cachedLine(int i) {
        return (DocumentLine) LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines().get(i);
    }

    /**
     * Returns null when no document has this reference, which the copy test checks with
     * assertNotNull.
     */
    private JsonObject stored(String ourRef) {
        for (JsonObject d : server.store().records("documents"))
            if (ourRef.equals(d.get("thOurRef").getAsString())) return d;
        return null;
    }

    private int storedTimesheets() {
        int n = 0;
        // Counts every stored document whose reference starts with "TSH", whoever it belongs to.
        for (JsonObject d : server.store().records("documents"))
            if (d.get("thOurRef").getAsString().startsWith("TSH")) n++;
        return n;
    }

    private static JsonObject storedLine(JsonObject d, int i) {
        return d.getAsJsonArray("thLines").get(i).getAsJsonObject();
    }

    private static String field(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Saves from the header and waits for the saved state (Save disabled again). */
    private static void save(TimesheetHeaderActivity h) {
        // Save must already be enabled: a header with no changes fails here instead of waiting
        // forever.
        assertTrue(h.findViewById(R.id.timesheetheaderview_tv_SaveButton).isEnabled());
        click(h, R.id.timesheetheaderview_tv_SaveButton);
        ShadowLooper.idleMainLooper();
        // When the "Remove Zero Line Values" prompt shows, it is answered with its negative button
        // before the wait.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Remove Zero Line Values".equals(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()))
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Save turns disabled again once the save has finished.
        waitUntil(() -> !h.findViewById(R.id.timesheetheaderview_tv_SaveButton).isEnabled());
    }

    // ---- the jobs ----------------------------------------------------------------------------

    /** The user's own timesheets and one "O/S" row per started week without one. */
    @Test
    public void listShowsOwnTimesheetsAndMissingWeeks() {
        // The three-argument login also passes a company code.
        timesheets(loginAs("jane", "secret", "ACME"));
        assertEquals("Missing or In Progress", list.subtitleView.getText().toString());
        row(list, "TSH0000011");
        row(list, "TSH0000013");
        // TSH0000015 is opened by the other login in later tests, and it must not appear in this
        // user's list.
        for (int i = 0; i < list.transactions.size(); i++)
            assertFalse(list.transactions.get(i).getThOurRef().equals("TSH0000015"));
        int missing = 0;
        for (int i = 0; i < list.transactions.size(); i++)
            if (list.transactions.get(i).getThOurRef().equals("O/S")) missing++;
        // At least five weeks with no timesheet show as "O/S" rows.
        assertTrue(missing >= 5);
        // thTotalInvoiced carries the hours total, the same 34.50 the header shows as the period
        // total.
        assertEquals(34.5, list.transactions.get(row(list, "TSH0000011")).getThTotalInvoiced(), 0.001);
    }

    /** "+" loads the periods, the calendar returns one, a new timesheet for it opens. */
    @Test
    public void addButtonCreatesTimesheetForPeriodFromCalendar() {
        timesheets(loginAs("sam", "secret"));
        // The add button is the last child of the nav bar.
        View add = list.navBar.getChildAt(list.navBar.getChildCount() - 1);
        add.performClick();
        Intent ask = nextStarted(list);
        TimesheetCalendarActivity calendar = launch(TimesheetCalendarActivity.class, ask);
        settle();
        assertTrue(calendar.periods.size() > 10);
        // Touching calendar position 3 returns SelectedIndex 3. The period used is periods.get(2),
        // because position 0 is not a period.
        touch(calendar.periodList, 3, 0);
        assertTrue(calendar.isFinishing());
        Intent result = Shadows.shadowOf(calendar).getResultIntent();
        assertEquals(3, result.getIntExtra("SelectedIndex", -1));
        // The result is handed to the list directly with request code 101.
        list.onActivityResult(101, Activity.RESULT_OK, result);
        TimesheetHeaderActivity h = openStarted();
        assertTrue(doc.isNewDocument);
        assertEquals(calendar.periods.get(2).getDate(), LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThTransDate());
        // thUserField10 holds one Y or N per day of the period; the shorter-period test below
        // changes the fifth flag by clearing Day5.
        assertEquals("YYYYYNN", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().thUserField10);
        assertEquals(getString(R.string.close), text(h, R.id.timesheetheaderview_tv_CancelButton));
        // A new, unsaved document has its Cancel button read "close" and its action menu disabled.
        assertFalse(h.findViewById(R.id.timesheetheaderview_btn_ActionMenu).isEnabled());
    }

    /**
     * A missing week opens a new timesheet for it; the first save creates it, the
     * second updates the same one.
     */
    @Test
    public void missingWeekStartsTimesheetSavedOnceThenUpdated() {
        timesheets(loginAs("sam", "secret"));
        String week = list.transactions.get(row(list, "O/S")).getDate();
        TimesheetHeaderActivity h = open("O/S");
        // Before the first save the reference is only the "TSH" prefix.
        assertEquals("TSH", doc.documentOurRef);
        assertEquals(week, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThTransDate());
        int before = storedTimesheets();

        enter((EditText) h.findViewById(R.id.timesheetheaderview_et_Description), "First week");
        save(h);
        String ref = h.docOurRef;
        // The first save replaces the prefix with a full reference and adds one stored document.
        assertEquals("TSH0000016", ref);
        assertEquals(before + 1, storedTimesheets());
        assertEquals(week, field(stored(ref), "thTransDate"));

        enter((EditText) h.findViewById(R.id.timesheetheaderview_et_Description), "First week, revised");
        save(h);
        // The count is unchanged after the second save, so that save updated the existing record.
        assertEquals(before + 1, storedTimesheets());
        // The header description is stored as thLongYourRef.
        assertEquals("First week, revised", field(stored(ref), "thLongYourRef"));
    }

    /** An opened timesheet shows its description, per-day and period totals, short days red. */
    @Test
    public void openShowsHeaderWithDayAndPeriodTotals() {
        timesheets(loginAs("jane", "secret", "ACME"));
        TimesheetHeaderActivity h = open("TSH0000011");
        assertFalse(doc.isNewDocument);
        assertEquals("TSH0000011", text(h, R.id.timesheetheaderview_tv_OurRef));
        assertEquals("Riverside and Harbour Road", text(h, R.id.timesheetheaderview_et_Description));
        assertEquals("7.50", text(h, R.id.timesheetheaderview_tv_Mon));
        assertEquals("6.00", text(h, R.id.timesheetheaderview_tv_Thu));
        assertEquals("34.50", text(h, R.id.timesheetheaderview_tv_Period));
        // The expected period total is 37.50 against 34.50 entered, which sets belowExpected.
        assertEquals("37.50", text(h, R.id.timesheetheaderview_tv_Expected_Period));
        int red = h.getResources().getColor(R.color.missing);
        // Thursday shows 6.00 in the missing colour, while Monday's 7.50 does not.
        assertEquals(red, ((TextView) h.findViewById(R.id.timesheetheaderview_tv_Thu)).getCurrentTextColor());
        assertTrue(red != ((TextView) h.findViewById(R.id.timesheetheaderview_tv_Mon)).getCurrentTextColor());
        assertTrue(h.belowExpected);
    }

    /**
     * A new line with project and rate look-ups takes the server's defaults; hours typed
     * on each day land on their own day after save and reload.
     */
    @Test
    public void newLineWithLookupsAndHoursPerDayRoundTrips() {
        timesheets(loginAs("sam", "secret"));
        open("TSH0000015");
        linesTab();
        TimesheetLineEditActivity editor = editLine(0);
        tapTag(editor, "row1");
        pickProject(editor, "JOB001");
        assertEquals("JOB001", editor.timesheetLine.getTlJobCode());
        tapTag(editor, "row2");
        // The rate look-up starts asynchronously, so the test waits for its intent before picking.
        waitUntil(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        pick(editor, "SUPV");
        // The net value of 60.0 arrives with the server's defaults, which also set the stock and
        // analysis codes.
        waitUntil(() -> editor.timesheetLine.getTlNetValue() == 60.0);
        assertEquals("SUPV", editor.timesheetLine.getTlStockCode());
        assertEquals("LAB", editor.timesheetLine.getTlAnalysisCode());
        int[] days = {R.id.timesheetlineeditview_et_Mon, R.id.timesheetlineeditview_et_Tue, R.id.timesheetlineeditview_et_Wed,
                R.id.timesheetlineeditview_et_Thu, R.id.timesheetlineeditview_et_Fri};
        // Monday to Friday get 1 to 5 hours, so the quantity is 1 + 2 + 3 + 4 + 5 = 15.
        for (int d = 0; d < days.length; d++) enter((EditText) editor.findViewById(days[d]), String.valueOf(d + 1));
        assertEquals(15.0, editor.timesheetLine.getTlQty(), 0.001);
        saveLine(editor);
        // Two lines: the one already stored plus the new one.
        assertEquals(2, lines.get().linesAdapter.getCount());

        save(headerTab());
        JsonObject line = storedLine(stored("TSH0000015"), 1);
        // Hours are stored split across two fields: days 1 to 3 in tlUserField9 and days 4 to 7 in
        // tlUserField10, each formatted like "01.00".
        assertEquals("01.00/02.00/03.00", field(line, "tlUserField9"));
        assertEquals("04.00/05.00/00.00/00.00", field(line, "tlUserField10"));

        // reload: the list's tap fetches the document again
        header.get().finish();
        // The header was finished above, so this open fetches the document from the server again.
        TimesheetHeaderActivity again = open("TSH0000015");
        // The day totals add up across lines: Monday shows 8.50, the existing line's 7.50 plus the
        // new 1.00.
        assertEquals("8.50", text(again, R.id.timesheetheaderview_tv_Mon));
        assertEquals("4.00", text(again, R.id.timesheetheaderview_tv_Thu));
        assertEquals("5.00", text(again, R.id.timesheetheaderview_tv_Fri));
        linesTab();
        // Position 2 is the second line, the one added above.
        TimesheetLineEditActivity reopened = editLine(2);
        assertEquals("3.00", text(reopened, R.id.timesheetlineeditview_et_Wed));
        assertEquals("5.00", text(reopened, R.id.timesheetlineeditview_et_Fri));
    }

    /** Editing a line's hours, and deleting a line by swipe and confirm. */
    @Test
    public void editHoursAndDeleteLine() {
        timesheets(loginAs("jane", "secret", "ACME"));
        open("TSH0000011");
        linesTab();
        TimesheetLineEditActivity editor = editLine(2);
        assertEquals("JOB002", editor.timesheetLine.getTlJobCode());
        enter((EditText) editor.findViewById(R.id.timesheetlineeditview_et_Fri), "7.5");
        tapTag(editor, "day7"); // Thursday up by half an hour
        // The total is 14.0: Thursday 6.00 + 0.50 = 6.50, plus Friday 7.50.
        assertEquals(14.0, editor.timesheetLine.getTlQty(), 0.001);
        saveLine(editor);
        assertEquals("06.50/07.50/00.00/00.00", cachedLine(1).getTlUserField10());

        MyTransTimesheetLinesActivity l = lines.get();
        // Position 3 with dx -150 swipes the third line left; swipedPosition counts from 0, so it
        // is 2.
        touch(l.linesList, 3, -150);
        assertEquals(2, l.swipedPosition);
        View row = l.linesList.getChildAt(3 - l.linesList.getFirstVisiblePosition());
        row.findViewById(R.id.mytranstimesheetlineslistitem_iv_Delete).performClick();
        yes();
        // Three lines drop to two in the cached document.
        assertEquals(2, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines().size());
        save(headerTab());
        assertEquals(2, stored("TSH0000011").getAsJsonArray("thLines").size());
        // After the third line is deleted, the edited line is still at index 1.
        assertEquals("06.50/07.50/00.00/00.00", field(storedLine(stored("TSH0000011"), 1), "tlUserField10"));
    }

    /** A line's user-defined fields (free text and pick-list). */
    @Test
    public void lineUserDefinedFields() {
        timesheets(loginAs("sam", "secret"));
        TimesheetHeaderActivity h = open("TSH0000015");
        linesTab();
        TimesheetLineEditActivity editor = editLine(1);
        tapTag(editor, "row6");
        // The editor is paused by hand before the details screen starts, and resumed afterwards so
        // it reads the values back.
        editor.onPause();
        TimesheetOtherDetailsActivity udf = launch(TimesheetOtherDetailsActivity.class, nextStarted(editor));
        settle();
        // The labels come from the server's field set-up for timesheet lines.
        assertEquals("Colour", text(udf, R.id.timesheetotherdetailsview_tv_UDFLabel1));
        assertEquals("Batch ref", text(udf, R.id.timesheetotherdetailsview_tv_UDFLabel2));
        enter((EditText) udf.findViewById(R.id.timesheetotherdetailsview_et_UDFValue2), "B-42");
        tapTag(udf, "row1");
        pick(udf, "BLUE");
        udf.onPause();
        udf.finish();
        editor.onResume();
        // The pick-list field takes the chosen code, and the free-text field takes the typed
        // value.
        assertEquals("BLUE", editor.timesheetLine.tlUserField1);
        assertEquals("B-42", editor.timesheetLine.tlUserField2);
        saveLine(editor);
        save(headerTab());
        JsonObject line = storedLine(stored("TSH0000015"), 0);
        assertEquals("BLUE", field(line, "tlUserField1"));
        assertEquals("B-42", field(line, "tlUserField2"));
    }

    /** The header's other details show the timesheet's user fields; one set there is saved with it. */
    @Test
    public void headerOtherDetailsUserFieldSavedWithTheTimesheet() {
        // The stored header is changed before login, so the open loads the field value.
        stored("TSH0000015").addProperty("thUserField1", "Back gate");
        timesheets(loginAs("sam", "secret"));
        TimesheetHeaderActivity h = open("TSH0000015");
        tapTag(h, "moredetails");
        Intent headerUdf = nextStarted(h);
        // DocumentHeader true makes the details screen show the header's user fields rather than a
        // line's.
        assertTrue(headerUdf.getBooleanExtra("DocumentHeader", false));
        header.pause();
        MyTransDocumentOtherDetailsActivity more = launch(MyTransDocumentOtherDetailsActivity.class, headerUdf);
        settle();
        assertEquals("Site contact", text(more, R.id.mytransdocumentotherdetailsview_tv_UDFLabel1));
        assertEquals("Back gate", text(more, R.id.mytransdocumentotherdetailsview_et_UDFValue1));
        enter((EditText) more.findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue1), "Gate 3");
        // Going back keeps the typed value; the saved record below shows it.
        more.onBackPressed();
        assertTrue(more.isFinishing());
        header.resume();
        settle();
        save(h);
        assertEquals("Gate 3", field(stored("TSH0000015"), "thUserField1"));
    }

    /** Copy to another period; saving creates a new timesheet with the hours. */
    @Test
    public void copyAsNewWithHours() {
        timesheets(loginAs("jane", "secret", "ACME"));
        TimesheetHeaderActivity h = open("TSH0000013");
        action(h, "Copy Timesheet As New");
        yes();
        Intent ask = nextStarted(h);
        assertEquals(TimesheetCalendarActivity.class.getName(), ask.getComponent().getClassName());
        int week = LookupCache.INSTANCE.getEXPTSHPeriods().size() - 5; // the current week (4 weeks after it)
        Intent chosen = new Intent().putExtra("SelectedIndex", week);
        // The calendar result is handed to the header with request code 101, the copy-as-new
        // request.
        h.onActivityResult(101, Activity.RESULT_OK, chosen);
        assertTrue(h.isNewDocument);
        save(h);
        JsonObject copy = stored(h.docOurRef);
        assertNotNull(copy);
        // SelectedIndex is one past the period's index, so the copy's date is the date of period
        // week - 1.
        assertEquals(LookupCache.INSTANCE.getEXPTSHPeriods().get(week - 1).getDate(), field(copy, "thTransDate"));
        assertEquals("08.00/08.00/08.00", field(storedLine(copy, 0), "tlUserField9"));
        // The copy keeps the source's 34.0 hours.
        assertEquals(34.0, copy.get("thTotalInvoiced").getAsDouble(), 0.001);
    }

    /** Copy with zero hours, and a copy to a period with fewer days keeps each day's hours on its day. */
    @Test
    public void copyAsNewZeroHoursAndToShorterPeriod() {
        timesheets(loginAs("jane", "secret", "ACME"));
        String os = list.transactions.get(row(list, "O/S")).getDate(); // the current week, newest first
        for (JsonObject p : server.store().records("timesheet_periods"))
            if (p.get("Date").getAsString().equals(os)) p.addProperty("Day5", false); // that week has no Friday

        TimesheetHeaderActivity h = open("TSH0000011");
        settle();
        int index = 0;
        while (!LookupCache.INSTANCE.getEXPTSHPeriods().get(index).getDate().equals(os)) index++;
        action(h, "Copy Timesheet As New");
        yes();
        assertNotNull(nextStarted(h));
        // index + 1 follows the same one-past convention as the calendar.
        h.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("SelectedIndex", index + 1));
        // The fifth flag is now N, because Day5 was cleared above.
        assertEquals("YYYYNNN", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().thUserField10);
        double[][] hours = {{7.5, 7.5, 7.5, 0, 0, 0, 0}, {0, 0, 0, 6, 0, 0, 0}};
        for (int l = 0; l < 2; l++)
            for (int d = 0; d < 7; d++) assertEquals(hours[l][d], AppUtils.getTlUserValue(d, cachedLine(l)), 0.001);
        assertEquals(6.0, cachedLine(1).getTlQty(), 0.001);

        // zero hours: a fresh open of the same timesheet
        h.finish();
        // Reopening gives a fresh copy of the stored timesheet, without the previous copy's
        // changes.
        h = open("TSH0000011");
        action(h, "Copy Timesheet As New (Zero Hours)");
        yes();
        assertNotNull(nextStarted(h));
        // Request code 102 is the zero-hours copy.
        h.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("SelectedIndex", index + 1));
        for (int i = 0; i < 3; i++) assertEquals(0.0, cachedLine(i).getTlQty(), 0.001);
        save(h);
        JsonObject copy = stored(h.docOurRef);
        assertEquals(0.0, copy.get("thTotalInvoiced").getAsDouble(), 0.001);
        // All three lines are kept, each with zero hours.
        assertEquals(3, copy.getAsJsonArray("thLines").size());
    }

    /** The action menu removes the zero-hour line; saving stores the rest. */
    @Test
    public void removeZeroHourLines() {
        timesheets(loginAs("jane", "secret", "ACME"));
        TimesheetHeaderActivity h = open("TSH0000011");
        action(h, "Remove Zero Hours Lines");
        yes();
        // One zero-hour line is removed, leaving two, and the document is marked changed.
        assertEquals(2, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines().size());
        assertTrue(h.findViewById(R.id.timesheetheaderview_tv_SaveButton).isEnabled());
        save(h);
        assertEquals(2, stored("TSH0000011").getAsJsonArray("thLines").size());
    }

    /** View the PDF, and e-mail it. */
    @Test
    public void viewAndEmailPdf() {
        timesheets(loginAs("sam", "secret"));
        TimesheetHeaderActivity h = open("TSH0000015");
        action(h, "View Timesheet PDF");
        Intent view = nextStarted(h);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath().endsWith("/TSH0000015.pdf"));

        // A mail app must be installed so the send intent can resolve.
        installMailApp();
        action(h, "Email Timesheet PDF");
        Intent mail = nextStarted(h);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The attachment URI points at the timesheet's PDF file.
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("TSH0000015.pdf"));
    }

    /** Send for approval (the approver screen), and self-approval within the limit. */
    @Test
    public void sendForApprovalAndSelfApprove() {
        // These company settings for this login set zero expected hours per day, 15 per period and
        // a self-approval limit of 40, under which the test expects self-approval to be offered.
        for (int d = 1; d <= 7; d++) server.store().setCompanySetting("sam", "ACME", "TimesheetHoursDay" + d, new JsonPrimitive(0.0));
        server.store().setCompanySetting("sam", "ACME", "TimesheetHoursPeriod", new JsonPrimitive(15.0));
        server.store().setCompanySetting("sam", "ACME", "SelfApprovalLimitTSH", new JsonPrimitive(40.0));
        timesheets(loginAs("sam", "secret"));
        TimesheetHeaderActivity h = open("TSH0000015");
        assertTrue(actions(h).contains("Send Approval Request"));
        action(h, "Send Approval Request");
        waitForDialog("Self Approval Available");
        yes();
        // Approving closes the header.
        waitUntil(h::isFinishing);
        assertEquals(2, stored("TSH0000015").getAsJsonObject("BelvaRix").get("ApprovalStatus").getAsInt());
    }

    /** Cancel the approval request of a submitted timesheet. */
    @Test
    public void cancelApprovalRequest() {
        timesheets(loginAs("jane", "secret", "ACME"));
        TimesheetHeaderActivity h = open("TSH0000012");
        assertTrue(actions(h).contains("Cancel Approval Request"));
        action(h, "Cancel Approval Request");
        yes();
        waitUntil(h::isFinishing);
        // Cancelling the request sets the status back to 0.
        assertEquals(0, stored("TSH0000012").getAsJsonObject("BelvaRix").get("ApprovalStatus").getAsInt());
    }

    /** Cancel asks before dropping changes; nothing reaches the server. */
    @Test
    public void cancelChanges() {
        timesheets(loginAs("jane", "secret", "ACME"));
        TimesheetHeaderActivity h = open("TSH0000011");
        enter((EditText) h.findViewById(R.id.timesheetheaderview_et_Description), "Changed");
        assertTrue(h.findViewById(R.id.timesheetheaderview_tv_SaveButton).isEnabled());
        click(h, R.id.timesheetheaderview_tv_CancelButton);
        // Cancel with unsaved changes asks first, with this title.
        assertEquals("Cancel Changes To Timesheet", dialogTitle());
        yes();
        assertTrue(h.isFinishing());
        // The store still holds the original description.
        assertEquals("Riverside and Harbour Road", field(stored("TSH0000011"), "thLongYourRef"));
    }

    /**
     * Resolves a string resource through the test application.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
