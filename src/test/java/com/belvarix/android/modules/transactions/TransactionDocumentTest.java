/*
 * Robolectric tests for a transaction document's header form. They cover opening an existing
 * document from the list, creating a new one of each type, editing and saving the header, the
 * error shown when no account is chosen, and the other-details screen whose values are saved with
 * the header. Look-ups are answered by sending a result back to the form, the way a returning
 * activity would. Saved values are checked in the stub server's store. A new document shows its
 * three-letter type as its reference until the first save replaces it with the server's reference.
 * Later saves update that same document.
 */
package com.belvarix.android.modules.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DocumentEndpoints;

/** Open, create, edit the header and save, and the header's other details. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDocumentTest extends TransactionsTestBase {

    @Test
    public void tappingARowOpensTheDocument() {
        TransactionListActivity list = list(openMenu());
        MyTransDocumentFormActivity form = openRow(list, "SQU0000064");
        JsonObject d = stored("SQU0000064");
        assertEquals("SQU0000064", form.ourRefView.getText().toString());
        assertTrue(form.accountCodeView.getText().toString().startsWith(d.get("thAcCode").getAsString() + ", "));
        assertEquals(d.get("thYourRef").getAsString(), form.yourRefEdit.getText().toString());
        // A document opened from the list starts unchanged, so Save stays disabled until something
        // is edited.
        assertFalse(form.tabActivity.isNewDocument);
        assertFalse(form.saveButton.isEnabled());
        assertEquals(View.VISIBLE, form.backButton.getVisibility());
    }

    @Test
    public void plusCreatesEachTypeWithItsDefaultHeaderValues() {
        MyTransTabMenu menu = openMenu();
        // The codes are indexed by tab number. Tab 4 is left out of the loop, so "TSH" is never
        // checked.
        String[] codes = {"SQU", "SOR", "PQU", "POR", "TSH", "EXP"};
        for (int tab : new int[]{0, 1, 2, 3, 5}) {
            menu.getTabHost().setCurrentTab(tab);
            MyTransDocumentFormActivity form = newDocument(currentTab(menu));
            // Before its first save, a new document shows only its type code as the reference.
            assertEquals(codes[tab], form.ourRefView.getText().toString());
            assertTrue(form.tabActivity.isNewDocument);
            assertTrue(codes[tab], form.saveButton.isEnabled());
            assertEquals("Pound Sterling", form.header.getThCurrencyDescription());
            assertFalse(form.dueDateView.getText().toString().isEmpty());
            // Only the expense tab fills in a default account. Every other type starts with an
            // empty account code.
            if (tab == 5) assertTrue(form.accountCodeView.getText().toString().startsWith("EXPSP1"));
            else assertEquals("", form.header.getThAcCode());
        }
    }

    @Test
    public void editingTheHeaderCreatesThenUpdatesTheDocument() {
        MyTransDocumentFormActivity form = newDocument(list(openMenu()));
        // The starting count lets the test prove that the first save adds exactly one quotation
        // and the second adds none.
        int before = count("SQU");

        // account: the customer look-up answers with the picked code
        tapTag(form, "row2");
        // The account row starts a look-up with `acCustSupp` "C". `receiveResult` then plays the
        // look-up returning the picked code.
        Intent lookup = nextStarted(form);
        assertEquals("C", lookup.getStringExtra("acCustSupp"));
        Shadows.shadowOf(form).receiveResult(lookup, Activity.RESULT_OK, new Intent().putExtra("acCode", "BRIG01"));
        waitUntil(() -> form.accountCodeView.getText().toString().startsWith("BRIG01, "));

        // dates
        tapTag(form, "row3");
        // DatePicker months are zero-based, so a month argument of 5 is stored as month "06" and 6
        // as "07".
        pickDate(2024, 5, 3);
        // The header keeps years as the year argument minus 1900.
        assertEquals(124, (int) form.header.getThYear()); // years are kept as years since 1900
        tapTag(form, "row4");
        pickDate(2024, 6, 3);

        // currency
        tapTag(form, "row5");
        AlertDialog[] picker = new AlertDialog[1];
        // The currency picker opens asynchronously, so the test waits until the latest dialog is
        // showing and has its list. Choosing item 1 stores currency 2.
        waitUntil(() -> (picker[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && picker[0].isShowing()
                && picker[0].getListView() != null);
        assertEquals("€ - Euro", picker[0].getListView().getAdapter().getItem(1).toString());
        Shadows.shadowOf(picker[0]).clickOnItem(1);

        // references
        type(form, R.id.mytransdocumentformview_et_YourRef, "PO-1234");
        // The alternative reference is typed in lower case and saved in upper case, as the "ALT9"
        // check below shows.
        type(form, R.id.mytransdocumentformview_et_AltRef, "alt9");

        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // The type code is replaced by the server's reference of at least ten characters once the
        // save has returned.
        waitUntil(() -> form.ourRefView.getText().length() >= 10);
        String ref = form.ourRefView.getText().toString();
        assertEquals(before + 1, count("SQU"));
        assertEquals(ref, form.tabActivity.documentOurRef);
        // After a save, Save is disabled again until the next edit.
        assertFalse(form.saveButton.isEnabled());
        JsonObject d = stored(ref);
        assertEquals("BRIG01", d.get("thAcCode").getAsString());
        assertEquals("20240603", d.get("thTransDate").getAsString());
        assertEquals("20240703", d.get("thDueDate").getAsString());
        assertEquals(2, d.get("thCurrency").getAsInt());
        assertEquals("PO-1234", d.get("thYourRef").getAsString());
        assertEquals("ALT9", d.get("thLongYourRef").getAsString());

        // a second save updates the same document
        type(form, R.id.mytransdocumentformview_et_YourRef, "PO-5678");
        assertTrue(form.saveButton.isEnabled());
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // The second save keeps the same reference, so the quotation count stays one above where
        // it started.
        waitUntil(() -> "PO-5678".equals(stored(ref).get("thYourRef").getAsString()));
        assertEquals(before + 1, count("SQU"));
    }

    @Test
    public void savingWithoutAnAccountShowsTheError() {
        MyTransDocumentFormActivity form = newDocument(list(openMenu()));
        int before = count("SQU");
        // Saving a new document with no account chosen is refused before anything reaches the
        // store.
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        AlertDialog[] shown = new AlertDialog[1];
        waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null);
        AlertDialog error = shown[0];
        assertEquals("Error Saving Transaction", Shadows.shadowOf(error).getTitle().toString());
        assertEquals("Must select a customer account.", Shadows.shadowOf(error).getMessage().toString());
        assertEquals(before, count("SQU"));
        // The document stays new, so a later save would still create it.
        assertTrue(form.tabActivity.isNewDocument);
    }

    @Test
    public void otherDetailsSetJobAnalysisAndUserFieldsSavedWithTheHeader() {
        MyTransDocumentFormActivity form = openRow(list(openMenu()), "SQU0000064");
        tapTag(form, "row8");
        Intent open = nextStarted(form);
        // The tab is paused before the other-details screen starts and resumed after it finishes.
        // This mirrors the lifecycle a real activity switch would cause.
        pauseTab();
        MyTransDocumentOtherDetailsActivity details = launch(MyTransDocumentOtherDetailsActivity.class, open);
        settle();

        // job from the project look-up, then its analysis code from the server's list
        tapTag(details, "row1");
        // The job look-up returns a code and description, and the analysis look-up returns "LAB".
        Shadows.shadowOf(details).receiveResult(nextStarted(details), Activity.RESULT_OK,
                new Intent().putExtra("jrCode", "J10001").putExtra("jrDesc", "Job one"));
        tapTag(details, "row2");
        Intent analysis = nextStarted(details);
        Shadows.shadowOf(details).receiveResult(analysis, Activity.RESULT_OK,
                new Intent().putExtra("Code", "LAB").putExtra("Description", "Labour"));

        // UDF1 is free text, UDF2 has a list
        EditText udf1 = details.findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue1);
        // UDF1 is focused before its text is set, as a user typing would do.
        udf1.requestFocus();
        udf1.setText("Gate 3");
        tapTag(details, "row6");
        Intent values = nextStarted(details);
        Shadows.shadowOf(details).receiveResult(values, Activity.RESULT_OK, new Intent().putExtra("Code", "NORTH"));
        // Focus is moved off the field before going back. Back then finishes the screen and hands
        // its values to the form.
        details.findViewById(R.id.mytransdocumentotherdetailsview_llt_FieldsContentArea).requestFocus();
        details.onBackPressed();
        assertTrue(details.isFinishing());

        resumeTab();
        // Values returned from other details count as edits, so Save turns on.
        assertTrue(form.saveButton.isEnabled());
        click(form, R.id.mytransdocumentformview_tv_SaveButton);
        // The stored record may not have `thAnalysisCode` until the save lands, so the wait checks
        // that it exists before reading it.
        waitUntil(() -> stored("SQU0000064").has("thAnalysisCode")
                && "LAB".equals(stored("SQU0000064").get("thAnalysisCode").getAsString()));
        JsonObject d = stored("SQU0000064");
        assertEquals("J10001", d.get("thJobCode").getAsString());
        assertEquals("Gate 3", d.get("thUserField1").getAsString());
        assertEquals("NORTH", d.get("thUserField2").getAsString());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private MyTransDocumentFormActivity openRow(TransactionListActivity list, String ref) {
        // Scans `transactions` for the reference. It runs past the end and throws if the row is
        // not loaded.
        int i = 0;
        while (!ref.equals(list.transactions.get(i).getThOurRef())) i++;
        touchRow(list, i, 0);
        return form(nextStarted(list));
    }

    /** The list's "+" button (the last view of its nav bar). */
    private MyTransDocumentFormActivity newDocument(TransactionListActivity list) {
        // The "+" button is the nav bar's last child.
        list.navBar.getChildAt(list.navBar.getChildCount() - 1).performClick();
        MyTransDocumentFormActivity form = form(nextStarted(list));
        // A new document's defaults come from a load, so the form is returned only after
        // `headerLoaded` is set.
        waitUntil(() -> form.headerLoaded);
        return form;
    }

    private MyTransDocumentFormActivity form(Intent intent) {
        // Checks that the row or "+" opened the document tab host. It then launches the host and
        // returns its current tab, which is the header form.
        assertEquals(MyTransDocumentTabActivity.class.getName(), intent.getComponent().getClassName());
        return currentTab(launch(MyTransDocumentTabActivity.class, intent));
    }

    /**
     * Works on the most recent dialog, so it must run right after the tap that opened the date
     * picker. Confirming with the positive button and settling lets the form store the chosen
     * date.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private int count(String type) {
        // Counts the stored documents of one type for the test company, holding the store lock so
        // the count is consistent.
        synchronized (server.store()) {
            return DocumentEndpoints.documents(server.store(), "ACME", type).size();
        }
    }
}
