package transactionlist.listeners;

import android.view.View;

import app.client.core.util.Utils;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

/**
 * Dismisses the soft keyboard, then collapses the menu.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final TransactionListActivity activity;

    public RefreshClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Utils.hideKeyboard(activity);
        activity.collapseMenu();
    }
}
