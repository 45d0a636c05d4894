/*
 * Dialog handler that removes zero-hour lines and then saves the document. The removal runs first
 * so the save happens after it, whereas CancelReloadListener removes lines without saving.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ResetAndReloadListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public ResetAndReloadListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        activity.removeZeroHourLines();
        activity.saveDocument();
    }
}
