/*
 * Applies a choice from a list of postcode pairs to the expense line, then recalculates and
 * redraws.
 */
package expense.line.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class PostCodeChoiceListener implements DialogInterface.OnClickListener {
    public final MyTransExpenseLineActivity activity;

    public PostCodeChoiceListener(final MyTransExpenseLineActivity matchingActivity) {
        activity = matchingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int which) {
        // fromPostCodes and toPostCodes are parallel arrays indexed by which, so both need more
        // than which entries. For example, which = 1 takes fromPostCodes[1] and toPostCodes[1].
        final String mTempPostCode = activity.fromPostCodes[which];
        // A change in either the from-postcode or the to-postcode counts. Picking the same pair
        // changes nothing.
        if (!mTempPostCode.equals(activity.expenseLine.tlFromPostCode)
                || !activity.toPostCodes[which].equals(activity.expenseLine.tlToPostCode)) {
            activity.expenseLine.tlFromPostCode = mTempPostCode;
            activity.expenseLine.tlToPostCode = activity.toPostCodes[which];
            // Recalculation runs only when the pair changed, and before refreshViews, so the
            // redraw follows the new postcodes.
            activity.recalculate(true, false);
            activity.refreshViews();
        }
    }
}
