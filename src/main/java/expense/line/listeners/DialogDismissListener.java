/*
 * Dialog button handler that closes the expense line activity.
 */
package expense.line.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final MyTransExpenseLineActivity activity;

    public DialogDismissListener(final MyTransExpenseLineActivity matchingActivity) {
        this.activity = matchingActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The which argument is ignored, so any button of the dialog finishes the activity.
        this.activity.finish();
    }
}
