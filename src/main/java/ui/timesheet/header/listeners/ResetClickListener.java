/*
 * Dialog handler that saves the header activity's document, whatever button index it receives. It
 * skips the zero-hour line removal that ResetAndReloadListener runs first.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ResetClickListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public ResetClickListener(TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,
                              int i) {
        activity.saveDocument();
    }
}
