/*
 * Focus handler that tells the activity a field became active.
 */
package expense.line.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;

public final class LineFocusListener implements View.OnFocusChangeListener {
    public final MyTransExpenseLineActivity activity;

    public LineFocusListener(final MyTransExpenseLineActivity matchingActivity) {
        activity = matchingActivity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Losing focus does nothing, so onFieldActivated runs only when a view gains focus, not
        // when it loses it.
        if (hasFocus) {
            activity.onFieldActivated();
        }
    }
}
