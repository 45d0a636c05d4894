/*
 * Reacts to a graph radio button change by bolding the selected graph's label, then telling the
 * fragment to show that graph and refresh its column headers. The index comes from the fragment's
 * getSelectedGraphIndex, not from checkedId, so whatever that method returns at this moment
 * decides all three steps.
 */
package app.productdetails.general.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvarix.android.R;

public final class GraphTypefaceListener implements RadioGroup.OnCheckedChangeListener {
    public final HistoryDataFragment fragment;

    public GraphTypefaceListener(HistoryDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int graphIndex = fragment.getSelectedGraphIndex();
        View view = fragment.getView();
        RadioButton graph1 = (RadioButton) view.findViewById(R.id.historydataview_Graph1);
        RadioButton graph2 = (RadioButton) view.findViewById(R.id.historydataview_Graph2);
        RadioButton graph3 = (RadioButton) view.findViewById(R.id.historydataview_Graph3);
        // Index 0 bolds Graph1 and 1 bolds Graph2. Any other value, whether 2 or out of range,
        // bolds Graph3. The other two labels go back to normal.
        if (graphIndex != 0) {
            if (graphIndex != 1) {
                graph1.setTypeface(null, Typeface.NORMAL);
                graph2.setTypeface(null, Typeface.NORMAL);
                graph3.setTypeface(null, Typeface.BOLD);
            } else {
                graph1.setTypeface(null, Typeface.NORMAL);
                graph2.setTypeface(null, Typeface.BOLD);
                graph3.setTypeface(null, Typeface.NORMAL);
            }
        } else {
            graph1.setTypeface(null, Typeface.BOLD);
            graph2.setTypeface(null, Typeface.NORMAL);
            graph3.setTypeface(null, Typeface.NORMAL);
        }
        fragment.showGraph(graphIndex);
        fragment.updateColumnHeaders(graphIndex);
    }
}
