/*
 * Robolectric test of FindAsYouTypeListView used as a picker. The activity is started with a list
 * of CodeDescription rows and display extras. The test types into searchText, waits each time for
 * the adapter count to reach the expected value, clears the search, and finally taps a row and
 * reads the result that the activity set. waitUntil polls the count instead of reading it right
 * after setText, so filtering may finish later than the call that started it.
 */
package com.belvarix.android.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belvarix.android.ServerTestBase.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvarix.android.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.api.model.CodeDescription;

@RunWith(RobolectricTestRunner.class)
public class FindAsYouTypeListViewTest {

    /**
     * C1: started with the extras the document screens send for a cost centre (ListDataArray,
     * ListStyle 0, ListTitle, SearchBarPlaceholder, HideClearButton); typing narrows the list,
     * clearing restores it, and a tap returns Code and Description.
     */
    @Test
    public void typingNarrowsClearingRestoresAndATapReturnsTheCode() {
        ArrayList<CodeDescription> codes = new ArrayList<>();
        codes.add(new CodeDescription("ADM", "Administration"));
        codes.add(new CodeDescription("OPS", "Operations"));
        codes.add(new CodeDescription("SAL", "Sales"));
        Intent intent = new Intent()
                .putExtra("ListDataArray", codes)
                .putExtra("ListStyle", (byte) 0)
                .putExtra("ListTitle", "Select Cost Centre")
                .putExtra("SearchBarPlaceholder", "Search Cost Centres")
                .putExtra("HideClearButton", true);
        FindAsYouTypeListView list = Robolectric.buildActivity(FindAsYouTypeListView.class, intent).setup().get();
        ListView rows = list.getListView();
        assertEquals(3, list.adapter.getCount());
        assertEquals(View.GONE, list.findViewById(R.id.findasyoutypelistview_tv_ClearButton).getVisibility());

        list.searchText.setText("at");   // "Administration", "Operations"
        waitUntil(() -> list.adapter.getCount() == 2);
        // 's' is replaced by 'sa' without waiting in between, so the final count of 1 must come
        // from the latest text. Only the SAL / Sales row contains 'sa'.
        list.searchText.setText("s");
        list.searchText.setText("sa");
        waitUntil(() -> list.adapter.getCount() == 1);

        list.findViewById(R.id.findasyoutypelistview_btn_ClearSearch).performClick();
        waitUntil(() -> list.adapter.getCount() == 3);

        // 'ops' occurs in no description, and 'Operations' does not contain it either. The single
        // match shows that the filter also matches the code OPS, ignoring case.
        list.searchText.setText("ops");
        waitUntil(() -> list.adapter.getCount() == 1);
        // The position is offset by the header count, so adapter row 0 is hit whether or not the
        // ListView has header views.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        assertEquals("OPS", Shadows.shadowOf(list).getResultIntent().getStringExtra("Code"));
        assertEquals("Operations", Shadows.shadowOf(list).getResultIntent().getStringExtra("Description"));
    }
}
