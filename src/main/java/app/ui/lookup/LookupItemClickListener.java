/*
 * Handles taps in the lookup popover's list. It marks the tapped value as the only selected one,
 * redraws the list, notifies the popover's listener and always closes the popover.
 */
package app.ui.lookup;

import android.view.View;
import android.widget.AdapterView;

import app.api.model.SelectableValue;

import java.util.ArrayList;
import java.util.Iterator;

// Lambda from LookupPopover

public final class LookupItemClickListener implements AdapterView.OnItemClickListener {
    public final LookupPopover popover;
    public final ArrayList<SelectableValue> items;
    public final LookupPopover.LookupAdapter adapter;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The row id is used as the index; ArrayAdapter returns the position as the id, so both
        // point at the same entry.
        SelectableValue item = items.get((int) id);
        // Tapping the value that is already selected skips the redraw and the listener and only
        // dismisses.
        if (!item.selected) {
            Iterator<SelectableValue> iterator = items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected = Boolean.FALSE;
            }
            item.selected = Boolean.TRUE;
            adapter.notifyDataSetChanged();
            LookupPopover.OnItemSelectedListener listener = popover.listener;
            // listener is a public field on the popover that may be left null.
            if (listener != null) {
                listener.onItemSelected(item.value, item.description);
            }
        }
        popover.dismiss();
    }

    public LookupItemClickListener(LookupPopover lookuppopover, ArrayList<SelectableValue> list, LookupPopover.LookupAdapter lookupadapter) {
        popover = lookuppopover;
        items = list;
        adapter = lookupadapter;
    }
}
