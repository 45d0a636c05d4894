/*
 * Click listener that hides the soft keyboard of the given find-as-you-type list on any click,
 * whichever view was clicked.
 */
package app.ui.lookup;

import android.view.View;

import com.belvarix.android.modules.common.FindAsYouTypeListView;

public final class FindAsYouTypeClickListener implements View.OnClickListener {
    public final FindAsYouTypeListView list;

    @Override
    public final void onClick(View view) {
        list.hideKeyboard();
    }

    public FindAsYouTypeClickListener(FindAsYouTypeListView findasyoutypelistview) {
        list = findasyoutypelistview;
    }
}
