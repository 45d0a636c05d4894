/*
 * Switches the history screen between table and graph. When the checked id is the table button,
 * the graph host is hidden and the list is shown. Any other id, including -1 when the group is
 * cleared, shows the graph and hides the list. tableView holds the fragment's root view and is
 * used only to look up both views.
 */
package app.customer.general.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belvarix.android.R;

public final class ViewTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final View tableView;
    public final ListView listView;

    public ViewTypeCheckListener(View fragmentView, ListView _listView) {
        this.tableView = fragmentView;
        this.listView = _listView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup _radioGroup, int selectedRadioId) {

        RadioButton tableViewButton =
                (RadioButton) tableView.findViewById(R.id.historydataview_Table);
        RelativeLayout graphHost =
                (RelativeLayout)tableView.findViewById(R.id.historydataview_rlt_GraphHost);

        if (tableViewButton.getId() == selectedRadioId) {
            graphHost.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            graphHost.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
