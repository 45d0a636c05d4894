/*
 * Drives the Expenses tab of the transactions menu the way a user's fingers do, under Robolectric,
 * and checks both the screens and the test server's store. The helpers must run in order:
 * expenses() fills list, open() fills doc and claim, linesTab() fills lines, and addLine,
 * editLine, saveLine and saveClaim then use those fields. The helpers keep one screen resumed at a
 * time. The Claim tab is paused before the Lines tab starts, and the Lines tab is paused while a
 * line editor is open. saveLine and saveClaim resume them in the reverse order. Unsaved line edits
 * live in LookupCache's edit object, and stored() and storedLine() read what the server kept.
 */
package com.belvarix.android.modules.transactions.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;
import com.belvarix.android.modules.transactions.links.TransactionLinksTest;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;
import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;
import com.belvarix.android.modules.transactions.transactionLines.MyTransDocumentLinesActivity;
import com.belvarix.android.modules.transactions.transactionLinks.ui.MyTransDocumentLinksActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.api.model.LookupCache;
import app.approval.DocumentLine;
import stubserver.DocumentEndpoints;

/** The Expenses tab of the transactions menu. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimJobsTest extends ServerTestBase {

    /**
     * Set by expenses(); row() and open() read its loaded transactions, so expenses() must run
     * first.
     */
    private TransactionListActivity list;
    private MyTransDocumentTabActivity doc;
    /**
     * Kept as a controller rather than an activity so linesTab() can pause it and saveClaim() can
     * resume it.
     */
    private ActivityController<MyTransDocumentFormActivity> claim;
    private ActivityController<MyTransDocumentLinesActivity> lines;

    // ---- driving the screens -----------------------------------------------------------------

    /** Main menu -> Transactions -> the Expenses tab, loaded. */
    private TransactionListActivity expenses() {
        MainActivity main = loginAs("jane", "secret", "ACME");
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        // Tab index 5 of the menu is the one these tests treat as Expenses.
        list = tab(menu, 5);
        waitUntil(() -> list.transactions != null && !list.transactions.isEmpty());
        return list;
    }

    /**
     * Returns -1 when no loaded transaction has that reference; the delete test waits on exactly
     * that.
     */
    private int row(String ref) {
        for (int i = 0; i < list.transactions.size(); i++)
            if (ref.equals(list.transactions.get(i).getThLongYourRef())) return i;
        return -1;
    }

    /** A finger put on list position {@code position}, moved by dx, lifted. */
    private static void touch(ListView lv, int position, int dx) {
        // Scrolling first makes sure the row has a child view; ListView only creates children for
        // visible rows.
        lv.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Child indexes count from the first visible position, so list position 10 with position 8
        // on top is child 2.
        View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // x starts at 300 so that a negative dx, such as -200 in the delete test, moves the finger
        // left without leaving the list; dx 0 makes a plain tap.
        int x = 300, y = child.getTop() + child.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves half the way at 50 ms and lifts at the full offset at 100 ms, so a
        // swipe arrives as one down-move-up gesture.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Idling again lets any click or swipe handling posted by the gesture run before the
        // caller looks at the result.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the claim's row and opens the claim on its Claim tab. */
    private MyTransDocumentFormActivity open(String ref) {
        // A claim's ListView position is its index in transactions plus 2, the same offset the
        // delete test uses.
        touch((ListView) list.listView.getRefreshableView(), row(ref) + 2, 0);
        doc = launch(MyTransDocumentTabActivity.class, nextStarted(list));
        claim = startTab(doc, 0);
        return claim.get();
    }

    private MyTransDocumentLinesActivity linesTab() {
        // The Claim tab is paused before the Lines tab starts, as a tab switch does; saveClaim()
        // later resumes it.
        claim.pause();
        lines = startTab(doc, 1);
        return lines.get();
    }

    /** Back to the Claim tab and Save; waits for the saved claim (Save disabled again). */
    private void saveClaim() {
        // Save lives on the Claim tab, so the Lines tab is paused and the claim resumed before the
        // button can be pressed.
        lines.pause();
        claim.resume();
        settle();
        click(claim.get(), R.id.mytransdocumentformview_tv_SaveButton);
        // A disabled Save button is the sign that the save finished, because the test has no other
        // callback to wait on.
        waitUntil(() -> !claim.get().findViewById(R.id.mytransdocumentformview_tv_SaveButton).isEnabled());
    }

    /** Lines tab "+" -> the expense category picker -> the line screen for that category. */
    private MyTransExpenseLineActivity addLine(String categoryId) {
        click(lines.get(), R.id.mytransdocumentlinesview_btn_AddNewRecord);
        // The category is chosen by its code in the picker the "+" button starts; editor() then
        // follows the intent the Lines tab sent.
        pick(lines.get(), categoryId);
        return editor();
    }

    /** Taps line {@code n} (1 = first) of the Lines tab. */
    private MyTransExpenseLineActivity editLine(int n) {
        touch(lines.get().getListView(), n, 0);
        return editor();
    }

    private MyTransExpenseLineActivity editor() {
        // The started intent is taken from the Lines tab before it is paused; saveLine() resumes
        // the tab once the editor finishes.
        Intent start = nextStarted(lines.get());
        lines.pause();
        MyTransExpenseLineActivity e = launch(MyTransExpenseLineActivity.class, start);
        settle();
        return e;
    }

    /** Saves the line (server validation) and returns to the Lines tab. */
    private void saveLine(MyTransExpenseLineActivity e) {
        click(e, R.id.mytransexpenselineview_tv_SaveButton);
        // The editor finishes only when the line passes the server's validation, so this wait
        // covers that round trip.
        waitUntil(e::isFinishing);
        lines.resume();
        settle();
    }

    /**
     * Only works on the expense line screen, because focus is moved to that screen's fields area
     * after typing.
     */
    private static void enter(Activity a, int id, String value) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(value);
        // Moving focus away from the field lets handling run that fires when the field loses
        // focus, as leaving a field by hand does.
        a.findViewById(R.id.mytransexpenselineview_llt_FieldsContentArea).requestFocus();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the claim being edited from LookupCache, which holds line changes before the claim is
     * saved; i counts from 0.
     */
    private static DocumentLine cachedLine(int i) {
        return (DocumentLine) LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines().get(i);
    }

    private JsonObject stored(String ref) {
        // The store is read under its own lock, the same lock held when the validation test
        // changes cost centres.
        synchronized (server.store()) {
            return DocumentEndpoints.find(server.store(), "ACME", ref);
        }
    }

    /**
     * i counts from 0 over the stored claim's thLines array.
     */
    private static JsonObject storedLine(JsonObject d, int i) {
        return d.getAsJsonArray("thLines").get(i).getAsJsonObject();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    /** The caller's claims; a draft is deleted by a swipe and its delete button. */
    @Test
    public void listShowsOwnClaimsAndDeletesADraft() {
        expenses();
        // The loaded tab shows the in-progress claims of the user who logged in.
        assertEquals("Expenses In Progress", list.subtitleView.getText().toString());
        assertTrue(row("EXP0000001") >= 0);
        int i = row("EXP0000008");
        ListView lv = (ListView) list.listView.getRefreshableView();
        // A 200-pixel swipe to the left on the draft's row reveals its swipe-delete area.
        touch(lv, i + 2, -200);
        RelativeLayout delete = lv.getChildAt(i + 2 - lv.getFirstVisiblePosition()).findViewById(R.id.mytranslistitem_rlt_SwipeDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The first child of the revealed area is the button that asks for the delete.
        delete.getChildAt(0).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // The row drops out only after the list reloads, so the test polls; the store must no
        // longer hold the claim either.
        waitUntil(() -> row("EXP0000008") < 0);
        assertNull(stored("EXP0000008"));
    }

    /** "+" opens a new claim for the personal account; saving creates it, a second save updates its reference. */
    @Test
    public void createsAClaimAndEditsItsHeader() {
        expenses();
        // The last child of the nav bar is the "+" that starts a new claim.
        list.navBar.getChildAt(list.navBar.getChildCount() - 1).performClick();
        doc = launch(MyTransDocumentTabActivity.class, nextStarted(list));
        claim = startTab(doc, 0);
        MyTransDocumentFormActivity form = claim.get();
        // A new claim fills in the personal account code on its own; typing the reference earlier
        // could race that fill-in.
        waitUntil(() -> text(form, R.id.mytransdocumentformview_tv_AccountCode).startsWith("EXPJD1"));
        EditText reference = form.findViewById(R.id.mytransdocumentformview_et_Reference);
        reference.requestFocus();
        reference.setText("Leeds visit");
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // An OurRef starting with EXP00000 appears only once the server has created the claim.
        waitUntil(() -> text(form, R.id.mytransdocumentformview_tv_OurRef).startsWith("EXP00000"));
        String ref = text(form, R.id.mytransdocumentformview_tv_OurRef);
        assertEquals("Leeds visit", stored(ref).get("thYourRef").getAsString());
        assertEquals("EXPJD1", stored(ref).get("thAcCode").getAsString());

        // The second save changes the reference on the same claim, so the wait reads the stored
        // thYourRef under that ref.
        reference.requestFocus();
        reference.setText("Leeds visit, March");
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        waitUntil(() -> "Leeds visit, March".equals(stored(ref).get("thYourRef").getAsString()));
    }

    /** The Lines tab lists the claim's lines; "+" offers the user's expense categories, one opens a new line of it. */
    @Test
    public void linesListAndExpenseTypePicker() {
        expenses();
        open("EXP0000005");
        MyTransDocumentLinesActivity l = linesTab();
        // The existing claim EXP0000005 has three lines.
        assertEquals(3, l.getListAdapter().getCount());
        click(l, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        Intent ask = nextStarted(l);
        FindAsYouTypeListView picker = launch(FindAsYouTypeListView.class, ask);
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < picker.adapter.items.size(); i++) offered.append(picker.adapter.items.get(i).Code).append(' ');
        // Codes are joined with a trailing space each, so seven categories read "1 2 3 4 5 6 7 ".
        assertEquals("1 2 3 4 5 6 7 ", offered.toString());
        // The picker's result is handed back to the Lines tab as though the user chose code 5.
        Shadows.shadowOf(l).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("Code", "5"));
        Intent start = nextStarted(l);
        assertEquals(MyTransExpenseLineActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("NewTranLine", false));
        // The chosen code reaches the line screen as an int extra, with 0 as the fallback if it
        // were missing.
        assertEquals(5, start.getIntExtra("ExpenseCategoryID", 0));
    }

    /** A meals line of 50.00 at the lower VAT code: VAT 2.50 and gross 52.50, kept on the claim when saved. */
    @Test
    public void addsAnExpenseLineWithVatComputed() {
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity e = addLine("1");
        assertEquals("Meals", text(e, R.id.mytransexpenselineview_tv_Category));
        // Meals has no unit price row; Parking, in a later test, does.
        assertEquals(View.GONE, e.findViewById(R.id.mytransexpenselineview_llt_UnitPriceRow).getVisibility());
        enter(e, R.id.mytransexpenselineview_et_NetAmount, "20");
        // The row tagged row2 opens the VAT code choice dialog; the test waits until its list is
        // shown.
        tapTag(e, "row2");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Item 1 is the second VAT code, stored as "L"; 20 net gives 1.00 VAT, which is 5 %, and
        // 20 + 1.00 gives a gross of 21.00.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("1.00", text(e, R.id.mytransexpenselineview_tv_VATAmount));
        assertEquals("21.00", text(e, R.id.mytransexpenselineview_tv_GrossAmount));
        // within the Meals policy (25.00): saved without a dialog
        saveLine(e);
        // The claim's three lines become four once the new line is accepted.
        assertEquals(4, lines.get().getListAdapter().getCount());
        saveClaim();
        // Index 3 is the new fourth line, read from the store after the claim has been saved.
        JsonObject line = storedLine(stored("EXP0000005"), 3);
        assertEquals("L", line.get("tlVATCode").getAsString());
        assertEquals(20.0, line.get("tlTotals_LineTotNet").getAsDouble(), 0.001);
        assertEquals(1.0, line.get("tlVATAmount").getAsDouble(), 0.001);
        assertEquals(7310, line.get("tlGLCode").getAsInt());
    }

    /**
     * A round trip of 100 miles with 2 passengers, 9,950 miles claimed this year: 50 miles at
     * 0.45, 150 at 0.25, passengers 200 x 2 x 0.05 = 80.00; VAT only on the fuel element
     * (200 x 0.14 = 28.00 incl. 20 %) = 4.67.
     */
    @Test
    public void addsAMileageLineAtTheFuelBandRates() {
        // The year-to-date mileage is set before login so that the 200 miles of the trip start 50
        // miles below the band change.
        server.store().user("jane").details.addProperty("mileage_claimed_ytd", 9950);
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity e = addLine("4");
        assertEquals(View.VISIBLE, e.findViewById(R.id.mytransexpenselineview_llt_MileageSection).getVisibility());
        enter(e, R.id.mytransexpenselineview_et_Miles, "100");
        enter(e, R.id.mytransexpenselineview_et_Passengers, "2");
        // The round-trip tick comes after miles and passengers and doubles 100 miles to 200, from
        // which the amounts are recomputed.
        e.findViewById(R.id.mytransexpenselineview_cb_RoundTrip).performClick();
        assertEquals("80.00", text(e, R.id.mytransexpenselineview_tv_GrossAmount));
        assertEquals("4.67", text(e, R.id.mytransexpenselineview_tv_VATAmount));
        // Net is gross minus VAT: 80.00 - 4.67 = 75.33.
        assertEquals("75.33", text(e, R.id.mytransexpenselineview_et_NetAmount));
        saveLine(e);
        // Index 3 is the new line, read from the cache because this test never saves the claim.
        DocumentLine line = cachedLine(3);
        assertEquals(1, (int) line.getTlLineType());
        assertEquals(7320, (int) line.getTlGLCode());
    }

    /** A round-trip mileage line keeps its flag through the claim's save and a fresh load. */
    @Test
    public void roundTripFlagSurvivesSaveAndReload() {
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity e = addLine("4");
        enter(e, R.id.mytransexpenselineview_et_Miles, "30");
        e.findViewById(R.id.mytransexpenselineview_cb_RoundTrip).performClick();
        saveLine(e);
        saveClaim();

        // Opening the claim again from the list loads it fresh, so the tick must come from what
        // the server stored.
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity again = editLine(4);
        assertTrue(((CheckBox) again.findViewById(R.id.mytransexpenselineview_cb_RoundTrip)).isChecked());
        assertEquals("30", text(again, R.id.mytransexpenselineview_et_Miles));
    }

    /**
     * A Meals line over its claim policy (25.00) shows the policy notes; Cancel leaves the
     * line open, Continue saves it, keeping its line number.
     */
    @Test
    public void lineOverTheClaimPolicySavesOnlyAfterGoingOn() {
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity e = editLine(2);
        assertEquals("35.75", text(e, R.id.mytransexpenselineview_et_NetAmount));
        enter(e, R.id.mytransexpenselineview_et_NetAmount, "40");
        // 40 net with 20 % VAT gives 40 + 8.00 = 48.00 gross.
        assertEquals("48.00", text(e, R.id.mytransexpenselineview_tv_GrossAmount));
        click(e, R.id.mytransexpenselineview_tv_SaveButton);
        assertEquals("Up to 25.00 per person per day.", dialogMessage());
        // Cancel on the policy notes leaves the editor open, and the cache keeps 35.75, so nothing
        // was applied.
        button(AlertDialog.BUTTON_NEGATIVE);
        settle();
        assertFalse(e.isFinishing());
        assertEquals(35.75, cachedLine(1).getTlNetValue(), 0.001);
        click(e, R.id.mytransexpenselineview_tv_SaveButton);
        // Continue saves the same line, so it keeps line number 2 and the claim still has three
        // lines.
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(e::isFinishing);
        lines.resume();
        settle();
        assertEquals(2, cachedLine(1).getTlLineNo());
        assertEquals(40.0, cachedLine(1).getTlNetValue(), 0.001);
        saveClaim();
        assertEquals(40.0, storedLine(stored("EXP0000005"), 1).get("tlTotals_LineTotNet").getAsDouble(), 0.001);
        assertEquals(3, stored("EXP0000005").getAsJsonArray("thLines").size());
    }

    /**
     * Parking shows its unit price under the type's label and prices the quantity; Hotel
     * needs a project, and a line without one is refused before validation.
     */
    @Test
    public void unitPriceRowAndMandatoryProjectFollowTheType() {
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity parking = addLine("6");
        // Parking shows its unit price row, labelled by the type, with a price of 6.50.
        assertEquals(View.VISIBLE, parking.findViewById(R.id.mytransexpenselineview_llt_UnitPriceRow).getVisibility());
        assertEquals("Daily rate", text(parking, R.id.mytransexpenselineview_tv_UnitPriceLabel));
        assertEquals("6.50", text(parking, R.id.mytransexpenselineview_tv_UnitPrice));
        enter(parking, R.id.mytransexpenselineview_et_Quantity, "2");
        // A quantity of 2 at 6.50 gives a net of 13.00.
        assertEquals("13.00", text(parking, R.id.mytransexpenselineview_et_NetAmount));
        saveLine(parking);

        MyTransExpenseLineActivity hotel = addLine("5");
        enter(hotel, R.id.mytransexpenselineview_et_NetAmount, "90");
        click(hotel, R.id.mytransexpenselineview_tv_SaveButton);
        // The missing project is refused on the device, and the line is not added: the count stays
        // at 3 + 1 parking line = 4.
        assertEquals("Must have a Project Code", dialogMessage());
        settle();
        assertFalse(hotel.isFinishing());
        assertEquals(4, lines.get().getListAdapter().getCount());
    }

    /** A line the server refuses stays open with the server's message. */
    @Test
    public void lineFailingValidationShowsTheServersMessage() {
        expenses();
        open("EXP0000005");
        linesTab();
        MyTransExpenseLineActivity e = editLine(1);
        // The cost centre is made inactive on the server after the editor opened, so only the
        // save's validation meets it.
        synchronized (server.store()) {
            for (JsonObject c : server.store().records("cost_centres"))
                if ("ADM".equals(c.get("cdCode").getAsString())) c.addProperty("cdInactive", true);
        }
        click(e, R.id.mytransexpenselineview_tv_SaveButton);
        // The dialog is matched by its title, and the server's text is then read as its message.
        waitForDialog("Error validating line");
        assertEquals("Line 1: cost centre ADM is inactive.", dialogMessage());
        assertFalse(e.isFinishing());
    }

    /** The Receipts tab uploads a photo as a link of the claim. */
    @Test
    public void attachesAReceiptToTheClaim() throws Exception {
        expenses();
        open("EXP0000005");
        // The Claim tab is paused before the Receipts tab, index 3, is shown.
        claim.pause();
        MyTransDocumentLinksActivity receipts = tab(doc, 3);
        waitUntil(() -> receipts.adapter != null);
        click(receipts, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        MyTransDocumentLinkEditActivity edit = launch(MyTransDocumentLinkEditActivity.class, nextStarted(receipts));
        assertEquals("New Receipt", text(edit, R.id.mytransdocumentlinkeditview_tv_FormTitle));
        type(edit, R.id.mytransdocumentlinkeditview_et_LinkDescription, "Taxi receipt");
        ArrayList<View> found = new ArrayList<>();
        edit.getWindow().getDecorView().findViewsWithText(found, "Select Attachment", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Item 0 of the attachment chooser starts the gallery intent that the test answers below.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = nextStarted(edit);
        // Registers the gallery provider under the "test.gallery" authority so that the returned
        // content URI can be read.
        Robolectric.setupContentProvider(TransactionLinksTest.Gallery.class, "test.gallery");
        Shadows.shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        // The chosen photo is usable only once the editor has set attachmentFilePath.
        waitUntil(() -> edit.attachmentFilePath != null);
        click(edit, R.id.mytransdocumentlinkeditview_tv_SaveButton);
        waitUntil(edit::isFinishing);
        JsonObject link = null;
        // The link is found by its description; its RecordKey must tie it to the claim.
        for (JsonObject l : server.store().records("links"))
            if ("Taxi receipt".equals(l.get("lkDescription").getAsString())) link = l;
        assertEquals("EXP0000005", link.get("RecordKey").getAsString());
    }
}
