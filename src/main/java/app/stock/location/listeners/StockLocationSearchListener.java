/*
 * Runs a stock location search when the keyboard's search action fires. With empty text it reloads
 * the locations; otherwise it filters the activity's full location list by name or code.
 * Afterwards it switches between the header and the empty image, refreshes the adapter and scrolls
 * back to the top.
 */
package app.stock.location.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;

import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;

import java.util.ArrayList;

import stock.model.StockLocations;

public final class StockLocationSearchListener implements TextView.OnEditorActionListener {

    public final StockLocationActivity activity;

    public StockLocationSearchListener(
            final StockLocationActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(
            final TextView v,
            final int actionId,
            final KeyEvent event
    ) {
        boolean handled = false;
        // Any action other than search is left unhandled and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.locations.clear();
            AppUtils.hideKeyboard(activity);
            activity.adapter.clear();
            activity.locations.clear();
            // Empty search text means no filter, so the locations are loaded again with
            // Boolean.TRUE instead of being filtered locally.
            if (activity.searchText.getText().toString().isEmpty()) {
                activity.loadLocations(Boolean.TRUE);
            } else {
                // Keeps the locations whose name or code contains the search text.
                final ArrayList<StockLocations.StockLocation> list = new ArrayList<>();
                // Matching is a case-insensitive substring test on the name or the code. The query
                // "ab" matches name "Main Lab" or code "AB01", but not name "Yard" with code "Y1".
                for (final StockLocations.StockLocation location : activity.stockLocations) {
                    final String query = activity.searchText.getText().toString();
                    if (!location.getSlLocationName().toLowerCase().contains(query.toLowerCase())
                            && !location.getSlLocationCode().toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    list.add(location);
                }
                activity.locations.addAll(list);
            }
            // The header shows when at least one location remains; an empty result hides it and
            // shows the empty-list image instead.
            if (activity.locations.size() > 0) {
                activity.headerView.setVisibility(View.VISIBLE);
                activity.emptyListImage.setVisibility(View.INVISIBLE);
            } else {
                activity.headerView.setVisibility(View.INVISIBLE);
                activity.emptyListImage.setVisibility(View.VISIBLE);
            }
            // The refresh indicator ends, the adapter is told its data changed, the list jumps to
            // row 0 and the list takes focus.
            activity.listView.onRefreshComplete();
            activity.adapter.notifyDataSetInvalidated();
            ((ListView) activity.listView.getRefreshableView()).setSelection(0);
            activity.listView.requestFocus();
            handled = true;
        }
        return handled;
    }

}
