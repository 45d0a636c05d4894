/*
 * Yes handler for the "Cancel Approval Request" confirmation. It asks the header activity's
 * presenter to cancel approval for the activity's document reference, read at click time.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class DocumentPdfListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public DocumentPdfListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.presenter.cancelApprovalRequest(activity.docOurRef);
    }
}
