package com.belvarix.android.modules.transactions;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import stubserver.DocumentEndpoints;

/** Helpers of the transactions tests: the menu from the main menu, row gestures, server records. */
abstract class TransactionsTestBase extends ServerTestBase {

    /** Main menu -> Transactions: the tab menu with its first permitted list loaded. */
    MyTransTabMenu openMenu() {
        MainActivity main = loginAs("sam", "secret");
        click(main, R.id.mainmenu_btn_MyTransactions);
        Intent intent = nextStarted(main);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, intent);
        TransactionListActivity list = list(menu);
        waitUntil(() -> !list.transactions.isEmpty());
        return menu;
    }

    static TransactionListActivity list(MyTransTabMenu menu) {
        return (TransactionListActivity) menu.getCurrentActivity();
    }

    static ListView rows(TransactionListActivity list) {
        ListView view = (ListView) list.listView.getRefreshableView();
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** The on-screen row view of transaction index i (after the list's two header rows). */
    static View row(TransactionListActivity list, int i) {
        ListView view = rows(list);
        return view.getChildAt(i + 2 - view.getFirstVisiblePosition());
    }

    /** A finger moving over a row of the list from dx 0 to dx (0 for a tap). */
    static void touchRow(TransactionListActivity list, int i, int dx) {
        ListView view = rows(list);
        View row = row(list, i);
        float x = view.getWidth() - 40, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The server's stored document (either key), or null. */
    JsonObject stored(String ref) {
        synchronized (server.store()) {
            return DocumentEndpoints.find(server.store(), "ACME", ref);
        }
    }
}
