/*
 * Click handler for the line edit screen that sends every click, whichever view fired it, to the
 * activity's dismissKeyboard2.
 */
package ui.timesheet.lineedit.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui.TimesheetLineEditActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {

    public final TimesheetLineEditActivity activity;

    public ActionClickListener(final TimesheetLineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.dismissKeyboard2();
    }
}
