/*
 * Dialog handler that asks the header activity's presenter to self-approve the current document.
 * It reads docOurRef when clicked, not when the listener is built.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ViewDocumentListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public ViewDocumentListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.presenter.selfApproveDocument(activity.docOurRef);
    }
}
