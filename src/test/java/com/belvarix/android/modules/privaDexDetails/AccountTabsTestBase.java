package com.belvarix.android.modules.privaDexDetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarix.android.ServerTestBase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Issue 9: opens a tab of a customer's or supplier's details as the list and the tab host do. */
public abstract class AccountTabsTestBase extends ServerTestBase {

    /** Logs in and opens the tab host with the extras the list sends for a row, then builds one tab. */
    protected <T extends Activity> T tab(String type, String code, String tag, Class<T> page) {
        loginAs("sam", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivaDexTabActivity.class);
        intent.putExtra("acCustSupp", type);
        intent.putExtra("acCode", code);
        intent.putExtra("acCompany", code + " Ltd");
        PrivaDexTabActivity tabs = launch(PrivaDexTabActivity.class, intent);
        // a tab host in Robolectric does not start its children: build the tab's page from its intent
        tabs.getTabHost().setCurrentTabByTag(tag);
        Intent content = Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        ActivityController<T> controller = Robolectric.buildActivity(page, content);
        Shadows.shadowOf(controller.get()).setParent(tabs);
        T activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The stored documents of an account whose reference starts with one of the prefixes. */
    protected List<JsonObject> documents(String acCode, String... prefixes) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject d : server.store().records("documents")) {
                if (!d.has("thAcCode") || !acCode.equals(d.get("thAcCode").getAsString())) continue;
                for (String p : prefixes)
                    if (d.get("thOurRef").getAsString().startsWith(p)) out.add(d);
            }
        }
        return out;
    }

    /** The row view the list shows for a data position (after the header). */
    protected static View row(ListView lv, int index) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a data row as a user does. */
    protected static void tap(ListView lv, int index) {
        int pos = lv.getHeaderViewsCount() + index;
        lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
    }

    /** The user scrolls to the end of the list. */
    protected static void scrollToEnd(ListView lv) {
        int total = lv.getCount();
        Shadows.shadowOf(lv).getOnScrollListener().onScroll(lv, total - 9, 9, total);
    }

    /** All text shown in a view tree. */
    protected static String shown(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
