/*
 * Checks the quote's Lines tab, the line editor and the line's other-details screen against the
 * test server as user sam. openLines() logs in, narrows the transaction list to one reference,
 * opens it and shows tab 1, keeping host and linesTab as controllers. editRow() pauses the Lines
 * tab and builds the editor. moreDetails() pauses the editor, and backFrom() and backToLines()
 * resume the screen behind. Lines shown by the adapter and lines in LookupCache's edit object are
 * compared, because edits reach the cache before any document save. Row 0 of a list is its header,
 * so line n sits at row n.
 */
package com.belvarix.android.modules.transactions.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.productList.ui.StockListActivity;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;
import com.belvarix.android.modules.transactions.transactionLines.MyTransDocumentLinesActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.api.model.LookupCache;
import app.approval.DocumentLine;

/** The Lines tab of a document, the line editor and the line's other details. */
@RunWith(RobolectricTestRunner.class)
public class TransactionLinesTest extends ServerTestBase {

    /**
     * Kept as controllers so the helpers can pause and resume each screen as Android does when
     * another screen covers it.
     */
    private ActivityController<MyTransDocumentTabActivity> host;
    private ActivityController<MyTransDocumentLinesActivity> linesTab;
    private ActivityController<MyTransDocumentLineActivity> editor;

    /** Logs in, opens the transactions menu and taps the quote's row, then shows its Lines tab. */
    private MyTransDocumentLinesActivity openLines(String ref) {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        // The menu's current tab is its default transaction list; the test waits for its first
        // load.
        TransactionListActivity list = ServerTestBase.<TransactionListActivity>startCurrentTab(menu).get();
        waitUntil(() -> list.transactions != null && !list.transactions.isEmpty());
        // Searching by the reference must leave exactly that one transaction before the tap, so
        // the row tapped is the wanted one.
        list.searchText.setText(ref);
        list.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.transactions.size() == 1 && ref.equals(list.transactions.get(0).getThOurRef()));
        // The single match sits at list position 2.
        tapRow((ListView) list.listView.getRefreshableView(), 2);
        // setup() takes the tab host through create, start and resume; tab 1 is then selected and
        // its activity started.
        host = Robolectric.buildActivity(MyTransDocumentTabActivity.class, nextStarted(list)).setup();
        host.get().selectTab(1); // Lines
        linesTab = startCurrentTab(host.get());
        return linesTab.get();
    }

    /** Starts the activity the screen asked for. */
    private <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = nextStarted(from);
        // The class name is checked before launching, so the test fails when the screen asked for
        // something else.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Back on the Lines tab once the editor has closed. */
    private void backToLines() {
        linesTab.resume();
        settle();
    }

    private static List<DocumentLine> cachedLines() {
        return LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines();
    }

    private static void enter(EditText field, String text) {
        // Focusing first and then giving focus to the parent imitates typing into a field and
        // leaving it.
        field.requestFocus();
        field.setText(text);
        ((View) field.getParent()).requestFocus();
    }

    private static void touch(View v, int action, float x, float y, long down) {
        // Both events carry the same down time, so the pair forms one gesture; each event is
        // recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps list row {@code row} (0 = the header) as a finger does. */
    private static void tapRow(ListView list, int row) {
        // Works only on rows already on screen, since child indexes count from the first visible
        // position.
        View v = list.getChildAt(row - list.getFirstVisiblePosition());
        float y = v.getTop() + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // x = 10 keeps the tap near the row's left edge, at half the row's height.
        touch(list, MotionEvent.ACTION_DOWN, 10, y, down);
        touch(list, MotionEvent.ACTION_UP, 10, y, down);
    }

    /** Opens the editor of line {@code row} (1 = first line) by tapping it on the Lines tab. */
    private MyTransDocumentLineActivity editRow(MyTransDocumentLinesActivity lines, int row) {
        tapRow(lines.listView, row);
        // The Lines tab is paused before the editor is built; backToLines() resumes it once the
        // editor finishes.
        linesTab.pause();
        Intent intent = nextStarted(lines);
        assertEquals(MyTransDocumentLineActivity.class.getName(), intent.getComponent().getClassName());
        editor = Robolectric.buildActivity(MyTransDocumentLineActivity.class, intent).setup();
        settle();
        return editor.get();
    }

    /** Opens the line's other details from the editor (row 16), the editor paused behind it. */
    private MyTransDocumentOtherDetailsActivity moreDetails(MyTransDocumentLineActivity edit) {
        // The row tagged row16 opens the other details, and the editor is paused while they are
        // open.
        tapTag(edit, "row16");
        editor.pause();
        MyTransDocumentOtherDetailsActivity more = open(MyTransDocumentOtherDetailsActivity.class, edit);
        settle();
        return more;
    }

    /** Leaves the other details with Back and returns to the editor. */
    private void backFrom(MyTransDocumentOtherDetailsActivity more) {
        // Back must finish the screen; the editor is then resumed so it shows what was picked
        // there.
        more.onBackPressed();
        assertTrue(more.isFinishing());
        editor.resume();
        settle();
    }

    /** Save on the line editor, which a user can only press once something changed. */
    private static void save(MyTransDocumentLineActivity edit) {
        // Fails the test when Save is disabled, so a save with no change is caught here.
        assertTrue(edit.btnSave.isEnabled());
        click(edit, R.id.mytransdocumentlineeditview_tv_SaveButton);
    }

    @Test
    public void addLineFromProductPick() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        int before = lines.lineAdapter.getCount();
        click(lines, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        linesTab.pause();
        MyTransDocumentLineActivity edit = open(MyTransDocumentLineActivity.class, lines);
        settle();
        // The product code row starts the stock picker, whose result intent is then passed back to
        // the editor.
        edit.findViewById(R.id.mytransdocumentlineeditview_llt_ProductCode).performClick();
        Intent pick = nextStarted(edit);
        StockListActivity stock = launch(StockListActivity.class, pick);
        waitUntil(() -> stock.stockItems != null && !stock.stockItems.isEmpty());
        stock.searchText.setText("PLYW-18MM");
        stock.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> stock.stockItems.size() == 1);
        tapItem(stock.getListView(), 0);
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(stock).getResultIntent());
        // A net value above 0 shows the picked product has been priced, along with its GL code,
        // VAT code and description.
        waitUntil(() -> edit.line.getTlNetValue() > 0);
        assertEquals("PLYW-18MM", edit.productCodeView.getText().toString());
        assertTrue(edit.line.getTlGLCode() > 0);
        assertFalse(edit.line.getTlVATCode().isEmpty());
        assertEquals("Plywood sheet 18mm", edit.descriptionFields[0].getText().toString());
        double price = edit.line.getTlNetValue();
        enter(edit.quantityField, "3");
        waitUntil(() -> edit.line.getTlQty() == 3.0 && edit.line.getTlNetValue() > 0);
        // Changing the quantity to 3 must leave the net value the same as the price before the
        // change.
        assertEquals(price, edit.line.getTlNetValue(), 0.001);
        save(edit);
        waitUntil(edit::isFinishing);
        backToLines();
        assertEquals(before + 1, lines.lineAdapter.getCount());
        DocumentLine added = lines.lineAdapter.getItem(before);
        assertEquals("PLYW-18MM", added.getTlStockCode());
        assertEquals(3.0, added.getTlQty(), 0.001);
        // The added line is not yet saved with the document, which the unsaved-changes flag
        // records.
        assertTrue(LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved());
    }

    @Test
    public void editLineQuantity() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        int before = lines.lineAdapter.getCount();
        MyTransDocumentLineActivity edit = editRow(lines, 1);
        assertEquals("OAK-BATCH", edit.productCodeView.getText().toString());
        enter(edit.quantityField, "4");
        waitUntil(() -> edit.line.getTlQty() == 4.0 && edit.line.getTlNetValue() > 0);
        // a price shown with a thousands separator, focused and left unchanged, keeps the discount
        enter(edit.unitPriceField, "1500");
        enter(edit.discountPercField, "10");
        edit.unitPriceField.requestFocus();
        ((View) edit.unitPriceField.getParent()).requestFocus();
        // A 10 entered as a percentage is held as the fraction 0.10.
        assertEquals(0.10, edit.line.getTlDiscount(), 0.0001);
        save(edit);
        waitUntil(edit::isFinishing);
        backToLines();
        assertEquals(before, lines.lineAdapter.getCount());
        // Adapter item 0 is the line shown at row 1.
        assertEquals(4.0, lines.lineAdapter.getItem(0).getTlQty(), 0.001);
        assertEquals("OAK-BATCH", cachedLines().get(0).getTlStockCode());
        assertEquals(4.0, cachedLines().get(0).getTlQty(), 0.001);

        // quantity 0 on a line without a product (not re-priced) is kept and saved
        cachedLines().get(1).setTlStockCode("");
        MyTransDocumentLineActivity zero = editRow(lines, 2);
        enter(zero.quantityField, "0");
        settle();
        save(zero);
        waitUntil(zero::isFinishing);
        backToLines();
        // The quantity must be exactly 0, with no tolerance.
        assertEquals(0.0, cachedLines().get(1).getTlQty(), 0.0);
    }

    @Test
    public void deleteLineInEditMode() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        // Edit mode shows a delete icon on each line, and a drag handle as the next test uses.
        click(lines, R.id.mytransdocumentlinesview_btn_EditMode);
        settle();
        // Child 1 is the first line, OAK-BATCH; after the confirmation only CEM-25KG is left.
        View delete = lines.listView.getChildAt(1).findViewById(R.id.mytransdocumentlineslistitem_iv_Delete);
        assertTrue(delete.isShown());
        delete.performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, lines.lineAdapter.getCount());
        assertEquals("CEM-25KG", cachedLines().get(0).getTlStockCode());
        assertTrue(LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved());
    }

    @Test
    public void reorderLinesByDragging() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        click(lines, R.id.mytransdocumentlinesview_btn_EditMode);
        assertTrue(lines.listView.isDragEnabled());
        // Moving item 0 to position 1 swaps the two lines, in the adapter and in the cached
        // document alike.
        lines.listView.moveItem(0, 1);
        settle();
        assertEquals("CEM-25KG", lines.lineAdapter.getItem(0).getTlStockCode());
        assertEquals("CEM-25KG", cachedLines().get(0).getTlStockCode());
        assertEquals("OAK-BATCH", cachedLines().get(1).getTlStockCode());
        // The document's LinesNotModified flag is cleared by the move.
        assertFalse(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().LinesNotModified);
    }

    @Test
    public void lineFailingValidationShowsTheServerMessageAndStaysOpen() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        MyTransDocumentLineActivity edit = editRow(lines, 1);
        MyTransDocumentOtherDetailsActivity more = moreDetails(edit);
        more.findViewById(R.id.mytransdocumentotherdetailsview_llt_CostCentre).performClick();
        // The cost centre OLD is chosen, and the server refuses the save because OLD is inactive.
        pick(more, "OLD");
        backFrom(more);
        save(edit);
        assertEquals("Line 1: cost centre OLD is inactive.", Shadows.shadowOf(alert()).getMessage().toString());
        assertFalse(edit.isFinishing());
        assertEquals("OAK-BATCH", cachedLines().get(0).getTlStockCode());
        // A refused line leaves the cached line unchanged, so OLD never reaches it.
        assertFalse("OLD".equals(cachedLines().get(0).getTlCostCentre()));
    }

    @Test
    public void lineOtherDetails() {
        MyTransDocumentLinesActivity lines = openLines("SQU0000001");
        MyTransDocumentLineActivity edit = editRow(lines, 2);
        MyTransDocumentOtherDetailsActivity more = moreDetails(edit);
        // Row 1 of the other details opens the project list; the job found by search is passed
        // back as the picker's result.
        tapTag(more, "row1");
        Intent ask = nextStarted(more);
        ProjectListActivity jobs = launch(ProjectListActivity.class, ask);
        waitUntil(() -> jobs.jobs != null && !jobs.jobs.isEmpty());
        jobs.searchText.setText("JOB001");
        jobs.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> jobs.jobs.size() == 1);
        tapItem(jobs.getListView(), 0);
        Shadows.shadowOf(more).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(jobs).getResultIntent());
        // Rows row2 and row5 and the Department row each open a picker answered by code; the
        // second user field is typed in.
        tapTag(more, "row2");
        pick(more, "LAB");
        more.findViewById(R.id.mytransdocumentotherdetailsview_llt_Department).performClick();
        pick(more, "DIS");
        tapTag(more, "row5");
        pick(more, "RED");
        enter(more.findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue2), "B-42");
        backFrom(more);
        save(edit);
        waitUntil(edit::isFinishing);
        // Index 1 is the second line, edited through row 2, with every value picked on the
        // other-details screen.
        DocumentLine saved = cachedLines().get(1);
        assertEquals("CEM-25KG", saved.getTlStockCode());
        assertEquals("JOB001", saved.getTlJobCode());
        assertEquals("LAB", saved.getTlAnalysisCode());
        assertEquals("DIS", saved.getTlDepartment());
        assertEquals("RED", saved.tlUserField1);
        assertEquals("B-42", saved.tlUserField2);
    }
}
