/*
 * On focus gain only, the watched view triggers the line edit activity's dismissKeyboard2, the
 * same call its click listener makes. Focus loss is ignored.
 */
package ui.timesheet.lineedit.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui.TimesheetLineEditActivity;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    public final TimesheetLineEditActivity activity;

    public FocusChangeListener(final TimesheetLineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.dismissKeyboard2();
        }
    }
}
