/*
 * Click handler that only hides the soft keyboard for the given activity. It ignores which view
 * was clicked.
 */
package app.privadex.ui;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;

public final class ToolbarClickListener implements View.OnClickListener {

    public final PrivaDexTransactionActivity activity;

    public ToolbarClickListener(PrivaDexTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.hideKeyboard(this.activity);
    }
}
