/*
 * Tests the account list opened from the main menu against the fake server's stored accounts of
 * company ACME. It covers paging and pull-to-refresh, basic and advanced search, the empty state,
 * the status filter, look-up mode returning a chosen account, and the map. openList logs in, taps
 * a menu button and waits for the first page. Expected results are built from the store, so each
 * check compares the screen with the data behind it.
 */
package com.belvarix.android.modules.privaDexList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.privaDexDetails.PrivaDexTabActivity;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexMapActivity;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.model.account.sync.AccountRecord;

/** The customer and supplier lists from the main menu, as a look-up and on the map. */
@RunWith(RobolectricTestRunner.class)
public class PrivaDexListActivityTest extends ServerTestBase {

    private PrivaDexListActivity openList(int button) {
        MainActivity main = loginAs("sam", "secret");
        click(main, button);
        PrivaDexListActivity list = launch(PrivaDexListActivity.class, nextStarted(main));
        // Returns once the first page holds any account, not necessarily a full page.
        waitUntil(() -> list.customers.size() > 0);
        return list;
    }

    private static List<String> codes(PrivaDexListActivity list) {
        List<String> codes = new ArrayList<>();
        for (AccountRecord a : list.customers) codes.add(a.getAcCode());
        return codes;
    }

    /** The stored accounts of the company "sam" works in. */
    private List<JsonObject> stored(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : server.store().records(list))
            if (a.get("company_id").getAsString().equals("ACME")) out.add(a);
        return out;
    }

    @Test
    public void listPagesOnScrollAndPullReloads() {
        PrivaDexListActivity list = openList(R.id.mainmenu_btn_Customers);
        assertEquals("Customers", ((TextView) list.findViewById(R.id.listviewtemplate_tv_FormTitle)).getText().toString());
        // A page holds 50 accounts, and moreAvailable says another page can be fetched.
        assertEquals(50, list.customers.size());
        assertEquals(View.VISIBLE, list.headerView.getVisibility());
        assertTrue(list.moreAvailable);
        // the user scrolls to the end of the list: the next page is asked for and appended
        scrollToEnd(list.getListView());
        waitUntil(() -> list.customers.size() > 50);
        // One scroll completes the list, so the stored accounts fit in two pages and moreAvailable
        // turns false.
        assertEquals(stored("customers").size(), list.customers.size());
        assertTrue(codes(list).contains("HARB01"));
        assertTrue(!list.moreAvailable);
        // pulling the list down loads the first page again
        list.pullToRefreshList.setRefreshing();
        // Pull-to-refresh reloads only the first page and drops the appended one.
        waitUntil(() -> list.customers.size() == 50 && !list.pullToRefreshList.isRefreshing());
    }

    @Test
    public void basicAndAdvancedSearch() {
        PrivaDexListActivity list = openList(R.id.mainmenu_btn_Customers);
        // The lower-case text still finds the company, so basic search ignores case here.
        search(list, "harbour road");
        waitUntil(() -> list.customers.size() == 1);
        assertEquals("HARB01", list.customers.get(0).getAcCode());
        // the contact is no code or company: basic search finds nothing, advanced search finds it
        search(list, "Margaret Quinn");
        waitUntil(() -> list.customers.isEmpty() && list.emptyListImage.getVisibility() == View.VISIBLE);
        // The search type button switches to advanced mode, marked by tag 1 and a new hint, and
        // the same text then finds the contact.
        click(list, R.id.listviewtemplate_btn_SearchType);
        assertEquals("1", list.searchTypeButton.getTag());
        assertEquals("Search all fields", list.searchText.getHint().toString());
        search(list, "Margaret Quinn");
        waitUntil(() -> list.customers.size() == 1);
        assertEquals("HARB01", list.customers.get(0).getAcCode());
        assertEquals(View.VISIBLE, list.headerView.getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        PrivaDexListActivity list = openList(R.id.mainmenu_btn_Suppliers);
        assertEquals("Suppliers", ((TextView) list.findViewById(R.id.listviewtemplate_tv_FormTitle)).getText().toString());
        // The empty image stays invisible while accounts are listed and becomes visible on no
        // match, while the header hides.
        assertEquals(View.INVISIBLE, list.emptyListImage.getVisibility());
        search(list, "no such supplier");
        waitUntil(() -> list.customers.isEmpty() && list.emptyListImage.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.headerView.getVisibility());
    }

    @Test
    public void filterReloadsWithTheChosenFilter() {
        PrivaDexListActivity list = openList(R.id.mainmenu_btn_Customers);
        // No subtitle shows until a filter is chosen.
        assertEquals(View.GONE, list.filterSubtitle.getVisibility());
        click(list, R.id.listviewtemplate_btn_Filter);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.lookuppopoverlist_lv_ListView);
        // "On hold or closed" (id 1)
        choices.performItemClick(null, 1, 1);
        waitUntil(() -> list.lastFilterId == 1);
        assertEquals(View.VISIBLE, list.filterSubtitle.getVisibility());
        assertEquals("On hold or closed", list.filterSubtitle.getText().toString());
        List<String> expected = new ArrayList<>();
        for (JsonObject a : stored("customers"))
            if (a.get("acAccStatus").getAsInt() >= 2) expected.add(a.get("acCode").getAsString());
        expected.sort(null);
        assertTrue(expected.contains("OVER01") && expected.contains("BEAC03"));
        assertEquals(expected, codes(list));
    }

    @Test
    public void lookupReturnsTheChosenAccount() {
        loginAs("sam", "secret");
        // as a sales document's account look-up starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivaDexListActivity.class);
        intent.putExtra("acCustSupp", "C");
        // LookupMode makes the list return its choice instead of opening the account.
        intent.putExtra("LookupMode", true);
        PrivaDexListActivity list = launch(PrivaDexListActivity.class, intent);
        waitUntil(() -> list.customers.size() > 0);
        // In look-up mode no view with id 1, the map button, is added.
        assertNull(list.findViewById(1));
        search(list, "HARB01");
        waitUntil(() -> list.customers.size() == 1);
        tapItem(list.getListView(), 0);
        // Tapping a row finishes the list with RESULT_OK and puts the account's code, company and
        // delivery address in the result extras.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        Intent result = Shadows.shadowOf(list).getResultIntent();
        assertEquals("HARB01", result.getStringExtra("acCode"));
        assertEquals("Harbour Road Construction Ltd", result.getStringExtra("acCompany"));
        assertEquals("4 Harbour Road", result.getStringExtra("acDelAddress1"));
        assertEquals("LA4 4DB", result.getStringExtra("acDeliveryPostcode"));
    }

    /**
     * Makes Google Play services and the Play Store look installed, as GoogleApiAvailability checks
     * them: both signed with Google's release key (taken from the library's own list), current, enabled.
     */
    private static void installPlayServices() throws Exception {
        // The bytes of the array's first certificate become the Signature given to both packages.
        Object[] certs = (Object[]) field(Class.forName("com.google.android.gms.common.zzh"), "zzx");
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(certs[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            // The version code is the library's own constant, so the version check sees exactly
            // the version the library expects.
            p.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            p.signatures = new Signature[]{google};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            // Registering each package with Robolectric's package manager is what the availability
            // check later finds.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
    }

    /**
     * Reads a static field, private or not, since get is called with no instance.
     */
    private static Object field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void mapShowsTheAccountsAndAMarkerOpensOne() throws Exception {
        PrivaDexListActivity list = openList(R.id.mainmenu_btn_Customers);
        // Play services are installed after the list loads but before the map button is tapped.
        installPlayServices();
        // Outside look-up mode the map button is added with id 1.
        View mapButton = list.findViewById(1);
        assertNotNull(mapButton);
        mapButton.performClick();
        Intent intent = nextStarted(list);
        assertEquals(PrivaDexMapActivity.class.getName(), intent.getComponent().getClassName());
        PrivaDexMapActivity map = launch(PrivaDexMapActivity.class, intent);
        waitUntil(() -> map.markers != null);
        int located = 0;
        for (JsonObject a : stored("customers")) if (a.has("latitude")) located++;
        // Some but not all stored accounts have a latitude, so the marker count shows that
        // unlocated accounts are left out.
        assertTrue(located > 0 && located < stored("customers").size());
        assertEquals(located, map.markers.size());
        Marker harbour = null;
        for (Map.Entry<Marker, PrivaDexMapActivity.MarkerInfo> e : map.markers.entrySet())
            if (e.getValue().code.equals("HARB01")) harbour = e.getKey();
        assertEquals("Harbour Road Construction Ltd", harbour.getTitle());
        map.map.performMarkerClick(harbour);
        // A marker click followed by an info-window click starts the account's tabs with its type,
        // code and company.
        map.map.performInfoWindowClick(harbour);
        Intent details = nextStarted(map);
        assertEquals(PrivaDexTabActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C", details.getStringExtra("acCustSupp"));
        assertEquals("HARB01", details.getStringExtra("acCode"));
        assertEquals("Harbour Road Construction Ltd", details.getStringExtra("acCompany"));
    }
}
