/*
 * Dialog button handler that leaves the timesheet header screen by calling the activity's
 * exitScreen, whichever button index it receives.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ClickListener implements android.content.DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public ClickListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.exitScreen();
    }
}
