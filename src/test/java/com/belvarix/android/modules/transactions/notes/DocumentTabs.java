/*
 * Opens a transaction document the way a user would, and touches list rows with synthetic events.
 * open clicks through the main menu to the transactions tab menu and picks the list tab by its
 * tag. It waits for the list to load, then either taps an expense claim's row or calls the
 * presenter the way a row tap does. Finally it launches the document tab activity that was
 * started. touch idles the main looper before and after the gesture, so layout and posted work
 * have run.
 */
package com.belvarix.android.modules.transactions.notes;

import android.app.TabActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.belvarix.android.R;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import org.robolectric.shadows.ShadowLooper;

import app.api.model.TransactionLineType;

import static com.belvarix.android.ServerTestBase.click;
import static com.belvarix.android.ServerTestBase.launch;
import static com.belvarix.android.ServerTestBase.nextStarted;
import static com.belvarix.android.ServerTestBase.settle;
import static com.belvarix.android.ServerTestBase.tab;
import static com.belvarix.android.ServerTestBase.waitUntil;

/** Test helper: opens a document from the transactions menu as a tap on its row does; touches list rows. */
public final class DocumentTabs {
    private DocumentTabs() {
    }

    /** Main menu -> Transactions -> the list of that type -> the document opened as a tap on its row does. */
    public static MyTransDocumentTabActivity open(MainActivity main, TransactionLineType type, String ref) {
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        // The tab tag is "tab" followed by the type's string form. index() turns it into a
        // position, so the test does not depend on the tab order.
        TransactionListActivity list = tab(menu, index(menu, "tab" + type));
        // The list loads asynchronously, so it is only read once its transactions are non-empty.
        waitUntil(() -> list.transactions != null && !list.transactions.isEmpty());
        if (type == TransactionLineType.mtlEXP) {
            int i = 0;
            while (!ref.equals(list.transactions.get(i).getThLongYourRef())) i++;
            // The ListView position is two more than the transaction's index.
            touch((ListView) list.listView.getRefreshableView(), i + 2, 0, 0);
        } else {
            // What a tap on the document's row does when the row is on screen.
            list.presenter.getDocument(ref);
        }
        MyTransDocumentTabActivity tabs = launch(MyTransDocumentTabActivity.class, nextStarted(list));
        settle();
        return tabs;
    }

    /**
     * The tab is looked up by selecting its tag and reading the current index. The previous tab is
     * then selected again, so the caller's selection is left as it was.
     */
    private static int index(TabActivity tabs, String tag) {
        TabHost host = tabs.getTabHost();
        int current = host.getCurrentTab();
        host.setCurrentTabByTag(tag);
        int index = host.getCurrentTab();
        host.setCurrentTab(current);
        return index;
    }

    /** A finger put on list row (header = 0), moved right by dx, lifted after heldMs. */
    public static void touch(ListView list, int position, int dx, long heldMs) {
        ShadowLooper.idleMainLooper();
        // position counts every list row, and subtracting the first visible position turns it into
        // a child index.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The finger goes down at x 20, near the left edge, so a positive dx moves right.
        int x = 20;
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is timed at heldMs after the down: 0 gives a tap, a larger value a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + heldMs, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
