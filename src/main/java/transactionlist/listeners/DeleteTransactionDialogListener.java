/*
 * Handles the positive button of a delete confirmation dialog by asking the activity's presenter
 * to delete the entry captured at construction. Which dialog and which button fired are ignored.
 */
package transactionlist.listeners;

import android.content.DialogInterface;

import app.approval.TimesheetEntry;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

public final class DeleteTransactionDialogListener implements DialogInterface.OnClickListener {
    public final TransactionListActivity activity;
    public final TimesheetEntry transaction;

    public DeleteTransactionDialogListener(TransactionListActivity activity, TimesheetEntry transaction) {
        this.activity = activity;
        this.transaction = transaction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.presenter.deleteDocument(transaction);
    }
}
