/*
 * Reacts to a pick in a lookup popover by reloading customers, but only when the picked numeric id
 * differs from the activity's last filter id.
 */
package app.customer.listener;

import app.ui.lookup.LookupPopover;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;

public final class CompanySelectListener implements LookupPopover.OnItemSelectedListener {
    public final PrivaDexListActivity activity;

    @Override
    public final void onItemSelected(final String id, final String description) {
        // The id arrives as text, and a non-numeric id throws NumberFormatException. With
        // lastFilterId 5, picking "5" does nothing, while picking "7" stores 7 and its description
        // and then reloads.
        if (Integer.valueOf(id).intValue() != activity.lastFilterId) {
            activity.filterId = Integer.valueOf(id);
            activity.filterDescription = description;
            activity.loadCustomers(false, true);
        }
    }

    public CompanySelectListener(final PrivaDexListActivity activity) {
        this.activity = activity;
    }
}
