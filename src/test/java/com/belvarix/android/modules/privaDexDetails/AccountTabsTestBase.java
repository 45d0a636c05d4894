/*
 * Test helpers for the account-details tabs. tab() logs in and launches PrivaDexTabActivity with
 * the same extras a list row would send, then casts the tab built for a tag to the requested page
 * class. parcelled() round-trips an intent through a Parcel, so a launched activity sees its
 * extras as after a real start. documents() reads account documents straight from the stub
 * server's store to compute expected counts. row() renders a list row by data index.
 */
package com.belvarix.android.modules.privaDexDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.ServerTestBase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Opens a tab of a customer's or supplier's details as the list and the tab host do. */
public abstract class AccountTabsTestBase extends ServerTestBase {

    /** Logs in and opens the tab host with the extras the list sends for a row, then builds one tab. */
    protected <T extends Activity> T tab(String type, String code, String tag, Class<T> page) {
        loginAs("sam", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivaDexTabActivity.class);
        intent.putExtra("acCustSupp", type);
        intent.putExtra("acCode", code);
        intent.putExtra("acCompany", code + " Ltd");
        // The tab is built from the launched host, so every tab of one account shares the same
        // acCode extras.
        return page.cast(tab(launch(PrivaDexTabActivity.class, intent), tag));
    }

    /** The intent as the started activity gets it: its extras went through a parcel. */
    protected Intent parcelled(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of what was
        // written.
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // Lets the extras unmarshal the app's own Serializable and Parcelable classes, such as
        // UserSummary lists.
        got.setExtrasClassLoader(getClass().getClassLoader());
        // The new intent has already read everything it needs, so the parcel can go back to the
        // pool.
        parcel.recycle();
        return got;
    }

    /** The stored documents of an account whose reference starts with one of the prefixes. */
    protected List<JsonObject> documents(String acCode, String... prefixes) {
        List<JsonObject> out = new ArrayList<>();
        // Iterates the shared record list only while holding the store's lock, the same lock the
        // tests take when they edit it.
        synchronized (server.store()) {
            for (JsonObject d : server.store().records("documents")) {
                // Records without an account code are skipped, not treated as a mismatch error.
                if (!d.has("thAcCode") || !acCode.equals(d.get("thAcCode").getAsString())) continue;
                // A document matching two overlapping prefixes, such as "S" and "SIN", is added
                // once per match.
                for (String p : prefixes)
                    if (d.get("thOurRef").getAsString().startsWith(p)) out.add(d);
            }
        }
        return out;
    }

    /** The row view the list shows for a data position (after the header). */
    protected static View row(ListView lv, int index) {
        // Adapter positions include header rows, so data index 0 maps to position
        // getHeaderViewsCount(). A null convertView makes the adapter build a fresh view.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

}
