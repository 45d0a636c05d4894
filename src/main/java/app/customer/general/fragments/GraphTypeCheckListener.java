/*
 * Reacts to a change of graph type by asking HistoryDataFragment which button is checked. It bolds
 * that button's text and sets the other two to normal, then redraws the graph and relabels and
 * refreshes the table for the same index.
 */
package app.customer.general.fragments;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvarix.android.R;

public final class GraphTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final HistoryDataFragment fragment;

    public GraphTypeCheckListener(HistoryDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup _radioGroup, int _selectedRadioId) {

        // Both callback arguments are ignored. The index comes from selectedGraphType, which reads
        // the fragment's current view, so this must only fire while that view exists.
        int selectedIndex = fragment.selectedGraphType();

        View view = fragment.getView();
        RadioButton historydataviewGraph1 = (RadioButton)view.findViewById(R.id.historydataview_Graph1);
        RadioButton historydataviewGraph2 = (RadioButton)view.findViewById(R.id.historydataview_Graph2);
        RadioButton historydataviewGraph3 = (RadioButton)view.findViewById(R.id.historydataview_Graph3);

        if (selectedIndex == 0) {
            historydataviewGraph1.setTypeface(null, Typeface.BOLD);
            historydataviewGraph2.setTypeface(null, Typeface.NORMAL);
            historydataviewGraph3.setTypeface(null, Typeface.NORMAL);
        } else {
            historydataviewGraph1.setTypeface(null, Typeface.NORMAL);
            if (selectedIndex == 1) {
                historydataviewGraph2.setTypeface(null, Typeface.BOLD);
                historydataviewGraph3.setTypeface(null, Typeface.NORMAL);
            } else {
                historydataviewGraph2.setTypeface(null, Typeface.NORMAL);
                historydataviewGraph3.setTypeface(null, Typeface.BOLD);
            }
        }
        // showGraph replaces the graph first; updateColumnHeaders then switches the adapter's
        // viewType so the rows use the matching fields.
        fragment.showGraph(selectedIndex);
        fragment.updateColumnHeaders(selectedIndex);
    }
}
