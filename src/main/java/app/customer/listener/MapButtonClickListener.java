/*
 * Click handler whose only effect is hiding the soft keyboard for the owning list activity.
 */
package app.customer.listener;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;

public final class MapButtonClickListener implements View.OnClickListener {
    public final PrivaDexListActivity activity;

    @Override
    public final void onClick(final View view) {
        // The activity is passed as the context whose keyboard is hidden.
        AppUtils.hideKeyboard(this.activity);
    }

    public MapButtonClickListener(final PrivaDexListActivity activity) {
        this.activity = activity;
    }
}
