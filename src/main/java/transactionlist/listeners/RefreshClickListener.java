/*
 * Tap handler bound to one TransactionListActivity. It loads no data itself; it only resets
 * on-screen state through AppUtils and clearSwipeState.
 */
package transactionlist.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

/**
 * Dismisses the soft keyboard, then clears any swiped row.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final TransactionListActivity activity;

    public RefreshClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before the swipe reset, so the list is no longer covered when
        // swiped rows are cleared.
        AppUtils.hideKeyboard(activity);
        activity.clearSwipeState();
    }
}
