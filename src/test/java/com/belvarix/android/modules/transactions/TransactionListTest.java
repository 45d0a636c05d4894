/*
 * Drives the transaction tab menu through the helpers of TransactionsTestBase and checks each list
 * against what the stub server holds. Every test starts at openMenu, which returns only once the
 * first tab's list has rows. Taps and swipes go through the base class's row, touchRow and pull,
 * and waitUntil polls until the list catches up with the server. Server records are read or
 * changed only while holding the store's monitor. Expected sizes such as serverCount are taken
 * from the store, so the assertions follow its data rather than fixed numbers.
 */
package com.belvarix.android.modules.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.approval.TimesheetEntry;
import stubserver.DocumentEndpoints;

/** The six lists (search, filter, next page, pull) and deleting from the list. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListTest extends TransactionsTestBase {

    @Test
    public void listPagesFiltersSearchesAndRefreshes() {
        // The first page holds 50 rows, and the subtitle names the filter that is active when the
        // list opens.
        TransactionListActivity list = list(openMenu());
        assertEquals(50, list.transactions.size());
        assertEquals("All Sales Quotes", list.subtitleView.getText().toString());

        // the end of the list fetches the next page, once while that page is on its way
        int all = serverCount(null);
        rows(list).setSelection(51);
        AbsListView.OnScrollListener scroll = Shadows.shadowOf(rows(list)).getOnScrollListener();
        // First visible 1 plus 50 visible equals the total of 51, so each call reports that the
        // end was reached. The second call comes while the first fetch is still pending and must
        // not start another, so the list ends at min(all, 100) and not more.
        scroll.onScroll(rows(list), 1, 50, 51);
        scroll.onScroll(rows(list), 1, 50, 51);
        // With fewer than 100 quotes on the server the second page is partial, so the expected
        // size is capped by the server count; for example, 73 stored quotes give 73 rows.
        waitUntil(() -> list.transactions.size() == Math.min(all, 100));
        // Lets any further fetch run, so a duplicated page would show up in the assertion after
        // it.
        settle();
        assertEquals(Math.min(all, 100), list.transactions.size());

        // the filter button offers the server's filters; "Created by me" keeps sam's own
        click(list, R.id.listviewtemplate_btn_Filter);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView filters = popup.getContentView().findViewById(R.id.lookuppopoverlist_lv_ListView);
        // Position 1 of the popup's list is the filter the subtitle then names.
        filters.performItemClick(null, 1, 1);
        // Counts only the stored quotes whose thOriginator equals the given code.
        int mine = serverCount("SAM");
        waitUntil(() -> list.transactions.size() == mine);
        assertEquals("Created by me", list.subtitleView.getText().toString());

        // the search key finds by account within the filter
        String account = list.transactions.get(0).getThAcCode();
        // The expected count is taken from the rows loaded before the search, so the search must
        // return exactly the rows of that account.
        long withAccount = list.transactions.stream().filter(e -> account.equals(e.getThAcCode())).count();
        list.searchText.setText(account);
        list.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.transactions.size() == withAccount
                && list.transactions.stream().allMatch(e -> account.equals(e.getThAcCode())));

        // a pull reloads what the server holds now
        String gone = list.transactions.get(0).getThOurRef();
        // The record is removed behind the list's back, under the same store lock the other reads
        // take, so only a reload can drop its row.
        synchronized (server.store()) {
            server.store().records("documents").remove(stored(gone));
        }
        pull(list);
        // Expecting one row fewer than the search result shows that the reload kept both the
        // search text and the filter.
        waitUntil(() -> list.transactions.size() == withAccount - 1);
    }

    /** The company's quotes on the server, all or those of one originator. */
    private int serverCount(String originator) {
        // A null originator skips the filter and counts every quote of the company.
        synchronized (server.store()) {
            return (int) DocumentEndpoints.documents(server.store(), "ACME", "SQU").stream()
                    .filter(d -> originator == null || originator.equals(d.get("thOriginator").getAsString())).count();
        }
    }

    @Test
    public void eachTabListsItsOwnType() {
        MyTransTabMenu menu = openMenu();
        String[] codes = {"SQU", "SOR", "PQU", "POR", "TSH", "EXP"};
        // Tab 0 is already loaded by openMenu, so the loop starts at 1. The codes array is indexed
        // by tab number, so its order must match the tab order.
        for (int tab = 1; tab < 6; tab++) {
            menu.getTabHost().setCurrentTab(tab);
            TransactionListActivity list = currentTab(menu);
            // A tab may be empty, so the wait ends on either rows or the empty-list image.
            waitUntil(() -> !list.transactions.isEmpty() || list.emptyListImage.getVisibility() == View.VISIBLE);
            for (TimesheetEntry e : list.transactions)
                assertTrue(codes[tab] + " " + e.getThOurRef(), e.getThOurRef().startsWith(codes[tab]) || e.getThOurRef().equals("O/S"));
            if (tab == 1) {
                // orders show the outstanding total
                TimesheetEntry first = list.transactions.get(0);
                // For example, a symbol "$" and an outstanding total of 1234.5 give "$ 1,234.50".
                // Locale.US fixes the separators whatever the machine's locale is.
                TextView amount = row(list, 0).findViewById(R.id.mytranslistitem_tv_Amount);
                assertEquals(first.getThCurrSymbol() + " " + String.format(java.util.Locale.US, "%,.2f", first.getThTotalOrderOS()), amount.getText().toString());
                assertEquals(first.getThAcCode() + ", " + first.getThAcCompany(),
                        ((TextView) row(list, 0).findViewById(R.id.mytranslistitem_tv_Narrative)).getText().toString());
            }
        }
        // sam has no claims of his own
        assertEquals(View.VISIBLE, list(menu).emptyListImage.getVisibility());
    }

    @Test
    public void deleteFromTheListRemovesTheRowAndTheDocument() {
        TransactionListActivity list = list(openMenu());
        // indexOf returns -1 if the reference is not among the loaded rows, and the row lookups
        // after it would then fail.
        int i = indexOf(list, "SQU0000064");
        // A 200-pixel leftward swipe uncovers the row's delete panel, whose first child is the
        // button tapped next.
        touchRow(list, i, -200);
        RelativeLayout delete = row(list, i).findViewById(R.id.mytranslistitem_rlt_SwipeDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.getChildAt(0).performClick();
        assertEquals("Delete Transaction SQU0000064", dialogTitle());
        // Confirming sends the delete; the row goes only after the server answers, hence the wait.
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> indexOf(list, "SQU0000064") < 0);
        assertNull(stored("SQU0000064"));
    }

    @Test
    public void aDeleteTheServerRefusesLeavesTheRow() {
        TransactionListActivity list = list(openMenu());
        int i = indexOf(list, "SQU0000064");
        // approved by someone else after the list was loaded
        synchronized (server.store()) {
            // Changing the stored workflow state after the list was loaded makes the server refuse
            // a delete that the list still offers.
            stored("SQU0000064").addProperty("thWorkflowState", 4);
        }
        touchRow(list, i, -200);
        ((RelativeLayout) row(list, i).findViewById(R.id.mytranslistitem_rlt_SwipeDelete)).getChildAt(0).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // A one-element array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        AlertDialog[] error = new AlertDialog[1];
        // The confirmation dialog may still be the latest one, so the wait also requires the
        // refusal text.
        waitUntil(() -> (error[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && error[0].isShowing()
                && shadowMessage(error[0]).contains("cannot be deleted"));
        assertTrue(indexOf(list, "SQU0000064") >= 0);
        assertNotNull(stored("SQU0000064"));
    }

    private static int indexOf(TransactionListActivity list, String ref) {
        // Linear scan of the loaded rows; returns -1 when the reference is absent.
        for (int i = 0; i < list.transactions.size(); i++)
            if (ref.equals(list.transactions.get(i).getThOurRef())) return i;
        return -1;
    }

    private static String shadowMessage(AlertDialog dialog) {
        // A dialog without a message yields "", so the contains() check in the wait never throws.
        CharSequence m = org.robolectric.Shadows.shadowOf(dialog).getMessage();
        return m == null ? "" : m.toString();
    }
}
