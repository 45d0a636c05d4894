package com.belvarix.android.modules.transactions.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.approval.TimesheetEntry;

@RunWith(RobolectricTestRunner.class)
public class TimesheetJobsTest extends ServerTestBase {

    /** Logs in, opens Transactions and its Timesheets tab; returns the loaded list. */
    private TransactionListActivity timesheets(String user) {
        MainActivity main = loginAs(user, "secret");
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        System.out.println("TABS " + menu.getTabWidget().getTabCount() + " " + menu.getTabHost().getTabWidget().getChildCount() + " cur " + menu.getTabHost().getCurrentTab());
        menu.getTabWidget().getChildTabViewAt(4).performClick();
        TransactionListActivity list = (TransactionListActivity) menu.getLocalActivityManager().getCurrentActivity();
        waitUntil(() -> !list.transactions.isEmpty());
        return list;
    }

    /** Index of the row with this our-ref (or -1). */
    private static int row(TransactionListActivity list, String ourRef) {
        for (int i = 0; i < list.transactions.size(); i++)
            if (list.transactions.get(i).getThOurRef().equals(ourRef)) return i;
        return -1;
    }

    /** Taps list row {@code index} (transactions[index]) as a finger would. */
    private static void tapRow(TransactionListActivity list, int index) {
        ListView lv = (ListView) list.listView.getRefreshableView();
        lv.setSelection(index + 2);
        settle();
        View child = lv.getChildAt(index + 2 - lv.getFirstVisiblePosition());
        int x = child.getLeft() + child.getWidth() / 2, y = child.getTop() + child.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent started(Activity child) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = Shadows.shadowOf(child).getNextStartedActivity()) != null
                || (child.getParent() != null && (found[0] = Shadows.shadowOf(child.getParent()).getNextStartedActivity()) != null));
        return found[0];
    }

    @Test
    public void listShowsTimesheetsAndMissingWeeks() {
        TransactionListActivity list = timesheets("sam");
        assertTrue(row(list, "TSH0000015") >= 0);
        int os = row(list, "O/S");
        assertTrue(os >= 0);
        TimesheetEntry e = list.transactions.get(os);
        System.out.println("rows " + list.transactions.size() + " os date " + e.getDate() + " " + list.subtitleView.getText());
    }

    @Test
    public void openExisting() {
        TransactionListActivity list = timesheets("sam");
        tapRow(list, row(list, "TSH0000015"));
        Intent doc = started(list);
        assertEquals("TSH0000015", doc.getStringExtra("DocumentOurRef"));
        MyTransDocumentTabActivity tabs = launch(MyTransDocumentTabActivity.class, doc);
        System.out.println(tabs.getLocalActivityManager().getCurrentActivity());
    }
}
