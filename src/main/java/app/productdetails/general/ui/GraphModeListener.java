/*
 * Switches a history screen between a table and a graph. When the table radio button is the
 * checked one, the graph host is removed from the layout with GONE and the list is shown. Any
 * other checked button does the reverse.
 */
package app.productdetails.general.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belvarix.android.R;

public final class GraphModeListener implements RadioGroup.OnCheckedChangeListener {
    public final View view;
    public final ListView listView;

    public GraphModeListener(View view, ListView listView) {
        this.view = view;
        this.listView = listView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Both views are looked up in the root view on every change instead of being cached.
        RadioButton tableButton = (RadioButton) view.findViewById(R.id.historydataview_Table);
        RelativeLayout graphHost = (RelativeLayout) view.findViewById(R.id.historydataview_rlt_GraphHost);
        if (tableButton.getId() == checkedId) {
            graphHost.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            graphHost.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
