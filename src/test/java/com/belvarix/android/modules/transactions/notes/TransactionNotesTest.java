/*
 * Tests the document Notes tab. The @Before method seeds two dated notes in the server store,
 * opens the document through DocumentTabs and takes tab index 2 as the notes activity. Each test
 * then drives that shared activity and its edit screen. texts() reads the server's notes of the
 * document in stored order, so the assertions can compare what the server holds with the adapter's
 * newest-first list and the cached edit object.
 */
package com.belvarix.android.modules.transactions.notes;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionNoteEdit.ui.MyTransDocumentNoteEditActivity;
import com.belvarix.android.modules.transactions.transactionNotesList.ui.MyTransDocumentNotesActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A document's Note tab lists, adds, edits and deletes dated notes. */
@RunWith(RobolectricTestRunner.class)
public class TransactionNotesTest extends ServerTestBase {

    private static final String REF = "SQU0000002";
    private MyTransDocumentNotesActivity notes;

    @Before
    public void openNotesTab() {
        // The notes get ascending line numbers and dates, so the newest-first order can be told
        // apart from stored order.
        addNote(1, "20240301", "First call made");
        addNote(2, "20240302", "Customer asked for a discount");
        MyTransDocumentTabActivity tabs = DocumentTabs.open(loginAs("sam", "secret"), TransactionLineType.mtlSQU, REF);
        notes = tab(tabs, 2);
        waitUntil(() -> notes.notesAdapter != null);
    }

    @Test
    public void listsTheDocumentsNotesNewestFirst() {
        assertEquals(2, notes.notesAdapter.getCount());
        // Adapter item 0 is the note added second, so the list reverses the stored order by date.
        assertEquals("Customer asked for a discount", notes.notesAdapter.getItem(0).getNtText());
        // Child 0 is the header, so child 1 shows adapter item 0.
        TextView first = notes.listView.getChildAt(1).findViewById(R.id.mytransdocumentnoteslistitem_tv_NoteText);
        assertEquals("Customer asked for a discount", first.getText().toString());
    }

    @Test
    public void addsANote() {
        click(notes, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        MyTransDocumentNoteEditActivity edit = launch(MyTransDocumentNoteEditActivity.class, nextStarted(notes));
        type(edit, R.id.mytransdocumentnoteeditview_et_NoteText, "Sent revised prices");
        click(edit, R.id.mytransdocumentnoteeditview_tv_SaveButton);
        waitUntil(edit::isFinishing);

        // The store keeps insertion order, so the new note comes last in texts().
        assertEquals(List.of("First call made", "Customer asked for a discount", "Sent revised prices"), texts());
        assertEquals("Sent revised prices", last(LookupCache.INSTANCE.getMyTransactionEditObj().getNotes()).getNtText());
        // back on the Notes tab, the notes are loaded again from the server
        Object before = notes.notesAdapter;
        // onResume is called directly to start the reload. The wait compares adapter identity,
        // because the reload assigns a new adapter.
        notes.onResume();
        waitUntil(() -> notes.notesAdapter != before);
        int row = 0;
        while (!"Sent revised prices".equals(notes.notesAdapter.getItem(row).getNtText())) row++;
        // getView builds the row directly, so the assertion does not need the row to be on screen.
        View shown = notes.notesAdapter.getView(row, null, notes.listView);
        assertEquals("Sent revised prices", text(shown, R.id.mytransdocumentnoteslistitem_tv_NoteText));
        // The saved note must carry today's date, formatted the way AppUtils.toDisplayDate shows
        // dates.
        assertEquals(AppUtils.toDisplayDate(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())),
                text(shown, R.id.mytransdocumentnoteslistitem_tv_Date));
    }

    @Test
    public void editsTheFirstNote() {
        // A tap on row 1 opens adapter item 0, the newest note.
        DocumentTabs.touch(notes.listView, 1, 0, 0);
        Intent intent = nextStarted(notes);
        // The index counts in the adapter's newest-first order, so 0 here is the note stored
        // second.
        assertEquals(0, intent.getShortExtra("NotesArrayIndex", (short) -1));
        MyTransDocumentNoteEditActivity edit = launch(MyTransDocumentNoteEditActivity.class, intent);
        type(edit, R.id.mytransdocumentnoteeditview_et_NoteText, "Customer asked for 5% off");
        click(edit, R.id.mytransdocumentnoteeditview_tv_SaveButton);
        waitUntil(edit::isFinishing);

        // Only the second stored record changes, and the stored order stays as it was.
        assertEquals(List.of("First call made", "Customer asked for 5% off"), texts());
        // The cached notes list follows the adapter's order, so its first entry is the edited
        // note.
        assertEquals("Customer asked for 5% off", LookupCache.INSTANCE.getMyTransactionEditObj().getNotes().get(0).getNtText());
    }

    @Test
    public void deletesANote() {
        // Row 2 is held for 1000 ms with no movement. This long press opens the second row's
        // panel, where the links list needs a swipe.
        DocumentTabs.touch(notes.listView, 2, 0, 1000);
        assertEquals(1, notes.selectedPosition);
        ViewGroup panel = notes.listView.getChildAt(2).findViewById(R.id.mytransdocumentnoteslistitem_rlt_SwipeDelete);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        // The delete asks for confirmation, and the positive button accepts it.
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> notes.notesAdapter.getCount() == 1);

        // The older note, at adapter position 1, is the one removed from the store.
        assertEquals(List.of("Customer asked for a discount"), texts());
    }

    @Test
    public void savingAnEmptyNoteShowsTheMessage() {
        click(notes, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        MyTransDocumentNoteEditActivity edit = launch(MyTransDocumentNoteEditActivity.class, nextStarted(notes));
        // Save starts disabled while the text is empty.
        assertFalse(edit.saveButton.isEnabled());
        type(edit, R.id.mytransdocumentnoteeditview_et_NoteText, "x");
        // Typing then clearing the text leaves the field empty, and the save still goes to the
        // server.
        type(edit, R.id.mytransdocumentnoteeditview_et_NoteText, "");
        click(edit, R.id.mytransdocumentnoteeditview_tv_SaveButton);
        // The progress dialog ("Loading") shows first; the server's message follows it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "A note needs some text.".contentEquals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // A rejected save leaves the editor open, and the server keeps the two notes.
        assertFalse(edit.isFinishing());
        assertEquals(2, texts().size());
    }

    /**
     * Builds one dated note record for REF and appends it to the store's "notes" list.
     */
    private void addNote(int lineNo, String date, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("_company", "ACME");
        n.addProperty("RecordType", "Transaction");
        n.addProperty("RecordKey", REF);
        n.addProperty("_ntType", "Dated");
        n.addProperty("ntDate", date);
        n.addProperty("ntLineNo", lineNo);
        n.addProperty("ntOperator", "SAM");
        n.addProperty("ntText", text);
        n.addProperty("ntType", 2);
        server.store().records("notes").add(n);
    }

    /** The server's notes of the document, oldest first. */
    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (JsonObject n : server.store().records("notes"))
            if (REF.equals(n.get("RecordKey").getAsString())) out.add(n.get("ntText").getAsString());
        return out;
    }

    /**
     * Fails with an assertion on an empty list instead of an index error.
     */
    private static <T> T last(List<T> list) {
        assertTrue(list.size() > 0);
        return list.get(list.size() - 1);
    }
}
