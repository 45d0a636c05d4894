/*
 * Applies a choice from the VAT code list to the label and the expense line, then recalculates.
 */
package expense.line.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class VatCodeChoiceListener implements DialogInterface.OnClickListener {
    public final MyTransExpenseLineActivity activity;

    public VatCodeChoiceListener(final MyTransExpenseLineActivity matchingActivity) {
        this.activity = matchingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int which) {
        // vatCodes and vatCodeLabels are parallel arrays indexed by which. Picking the current
        // code leaves the label and line untouched and skips recalculation and the redraw.
        final String tempVatCode = activity.vatCodes[which];
        if (!tempVatCode.equals(activity.expenseLine.VATCode)) {
            activity.vatCodeView.setText(activity.vatCodeLabels[which]);
            activity.expenseLine.VATCode = tempVatCode;
            activity.recalculate(true, false);
            activity.refreshViews();
        }
    }
}
