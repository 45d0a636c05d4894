/*
 * Dialog click listener shared through one static INSTANCE, which works because it holds no
 * fields. Its onClick changes no state on the dialog or the activity.
 */
package transactionlist.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences preferences = TransactionListActivity.sharedPrefs;
    }
}
