package com.belvarix.android.modules.transactions.notes;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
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

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import app.api.model.TransactionLineType;

import static com.belvarix.android.ServerTestBase.click;
import static com.belvarix.android.ServerTestBase.launch;
import static com.belvarix.android.ServerTestBase.nextStarted;
import static com.belvarix.android.ServerTestBase.settle;
import static com.belvarix.android.ServerTestBase.waitUntil;

/** Test helper: opens a document from the transactions menu as a tap on its row does; touches list rows. */
public final class DocumentTabs {
    private DocumentTabs() {
    }

    /** Main menu -> Transactions -> the list of that type -> the document opened as a tap on its row does. */
    public static MyTransDocumentTabActivity open(MainActivity main, TransactionLineType type, String ref) {
        click(main, R.id.mainmenu_btn_MyTransactions);
        MyTransTabMenu menu = launch(MyTransTabMenu.class, nextStarted(main));
        TransactionListActivity list = tab(menu, index(menu, "tab" + type));
        waitUntil(() -> list.transactions != null && !list.transactions.isEmpty());
        if (type == TransactionLineType.mtlEXP) {
            int i = 0;
            while (!ref.equals(list.transactions.get(i).getThLongYourRef())) i++;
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
     * Selects a tab and starts the activity of its intent inside the tab activity, as TabHost
     * does on a device (Robolectric's TabHost only records the intents).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(TabActivity tabs, int index) {
        TabHost host = tabs.getTabHost();
        host.setCurrentTab(index);
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(Shadows.shadowOf(host).getSpecByTag(host.getCurrentTabTag())))
                .getContentAsIntent();
        ActivityController<T> child;
        try {
            child = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(child.get()).setParent(tabs);
        child.setup();
        ((ShadowActivityGroup) Shadow.extract(tabs)).setCurrentActivity(child.get());
        settle();
        return child.get();
    }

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
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int x = 20;
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + heldMs, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
