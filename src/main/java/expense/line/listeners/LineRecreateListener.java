/*
 * Dialog button handler that sends the activity's expense line to the presenter for validation.
 */
package expense.line.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class LineRecreateListener implements DialogInterface.OnClickListener {
    public final MyTransExpenseLineActivity activity;

    public LineRecreateListener(final MyTransExpenseLineActivity matchingActivity) {
        activity = matchingActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The line is built with createExchTransactionLine at click time, so it reflects the
        // activity's state at that moment. The button pressed does not matter.
        activity.presenter.validateLine(activity.expenseLine.createExchTransactionLine());
    }
}
