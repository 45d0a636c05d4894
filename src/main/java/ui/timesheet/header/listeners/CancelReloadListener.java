/*
 * Yes handler for the "Remove Zero Hours Lines" confirmation; it calls the activity's
 * removeZeroHourLines and does not save afterwards, unlike ResetAndReloadListener.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class CancelReloadListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public CancelReloadListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        activity.removeZeroHourLines();
    }
}
