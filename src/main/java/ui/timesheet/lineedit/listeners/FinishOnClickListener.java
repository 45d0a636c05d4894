/*
 * Dialog button handler that closes the line edit screen by calling Activity.finish, whatever
 * button triggered it. This ends the activity and returns control to whatever launched it.
 */
package ui.timesheet.lineedit.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui.TimesheetLineEditActivity;

public final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {

    public final TimesheetLineEditActivity activity;

    public FinishOnClickListener(final TimesheetLineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
