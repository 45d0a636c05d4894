/*
 * Click handler that forwards every click on a field to the activity's onFieldActivated.
 */
package expense.line.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class LineClickListener implements View.OnClickListener {
    public final MyTransExpenseLineActivity activity;

    public LineClickListener(final MyTransExpenseLineActivity matchingActivity) {
        activity = matchingActivity;
    }

    @Override
    public final void onClick(final View view) {
        // LineFocusListener uses the same callback, so taps and focus gains reach the activity by
        // one path.
        activity.onFieldActivated();
    }
}
