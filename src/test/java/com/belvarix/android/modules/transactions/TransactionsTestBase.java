/*
 * Helpers shared by the transaction tests on top of ServerTestBase. openMenu logs in and opens the
 * tab menu, currentTab hosts each tab's activity by hand, and row, touchRow and pull turn list
 * positions into touch events. The tabs map and shownTab carry state across calls within one test,
 * so only one tab activity is resumed at a time. pauseTab and resumeTab act on whichever tab
 * currentTab last returned. Each helper that touches the UI idles the main looper, so posted work
 * has run before the caller asserts.
 */
package com.belvarix.android.modules.transactions;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import stubserver.DocumentEndpoints;

/** Helpers of the transactions tests: the menu from the main menu, row gestures, server records. */
abstract class TransactionsTestBase extends ServerTestBase {

    /** Main menu -> Transactions: the tab menu with its first permitted list loaded. */
    MyTransTabMenu openMenu() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_MyTransactions);
        // The menu button only asks for the next screen; the captured intent is then launched by
        // hand.
        Intent intent = nextStarted(main);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, intent);
        TransactionListActivity list = list(menu);
        // Waits for the first list's data, so callers can read rows at once.
        waitUntil(() -> !list.transactions.isEmpty());
        return menu;
    }

    TransactionListActivity list(MyTransTabMenu menu) {
        return currentTab(menu);
    }

    /**
     * Keyed by host identity plus tab tag, so same-tagged tabs of two hosts opened in one test do
     * not share an activity.
     */
    private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
    /**
     * The tab activity currently resumed; it is null until currentTab first runs.
     */
    private ActivityController<? extends Activity> shownTab;

    /**
     * The activity of the host's current tab, hosted as TabHost does it: started once (see
     * startCurrentTab), resumed when its tab is selected again, the previous tab paused.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T currentTab(TabActivity host) {
        TabHost.TabSpec spec = Shadows.shadowOf(host.getTabHost()).getCurrentTabSpec();
        String key = System.identityHashCode(host) + spec.getTag();
        ActivityController<? extends Activity> tab = tabs.get(key);
        // The previous tab is paused before the new one starts or resumes. Re-selecting the shown
        // tab neither pauses nor resumes it.
        if (tab != shownTab && shownTab != null) shownTab.pause();
        if (tab == null) {
            tab = startCurrentTab(host);
            tabs.put(key, tab);
        } else if (tab != shownTab) {
            tab.resume();
        }
        shownTab = tab;
        ShadowLooper.idleMainLooper();
        return (T) tab.get();
    }

    /** The shown tab pauses behind another screen and resumes when that screen closes. */
    void pauseTab() {
        // Needs an earlier currentTab call, since shownTab is null before it.
        shownTab.pause();
    }

    void resumeTab() {
        shownTab.resume();
        ShadowLooper.idleMainLooper();
    }

    ListView rows(TransactionListActivity list) {
        ListView view = (ListView) list.listView.getRefreshableView();
        // Runs pending layout, so the positions and children reflect the latest adapter data.
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** The on-screen row view of transaction index i (after the list's two header rows). */
    View row(TransactionListActivity list, int i) {
        ListView view = rows(list);
        // Scrolls only when the row is off screen. For example, with first visible 0 and 10
        // children, i = 9 maps to position 11, which lies outside 0..9. The list then selects 11,
        // and the child index becomes 11 minus the new first visible position.
        if (i + 2 < view.getFirstVisiblePosition() || i + 2 >= view.getFirstVisiblePosition() + view.getChildCount()) {
            view.setSelection(i + 2);
            ShadowLooper.idleMainLooper();
        }
        return view.getChildAt(i + 2 - view.getFirstVisiblePosition());
    }

    /** A finger moving over a row of the list from dx 0 to dx (0 for a tap). */
    void touchRow(TransactionListActivity list, int i, int dx) {
        ListView view = rows(list);
        View row = row(list, i);
        // Touches near the right edge at the row's vertical middle. A dx of -200 moves the finger
        // to x - 100 and then to x - 200, 50 ms apart.
        float x = view.getWidth() - 40, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger pulling the list down past the refresh threshold. */
    void pull(TransactionListActivity list) {
        View pull = list.listView;
        // far overshoots the threshold by a wide margin: a threshold of 50 gives 60 + 200 + 100 =
        // 360. A short 40-pixel move comes before the long one.
        float x = 40, y = 60, far = y + 4 * list.listView.getPullThreshold() + 100;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, far, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, far, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The server's stored document (either key), or null. */
    JsonObject stored(String ref) {
        synchronized (server.store()) {
            return DocumentEndpoints.find(server.store(), "ACME", ref);
        }
    }
}
