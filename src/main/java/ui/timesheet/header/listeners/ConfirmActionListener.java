/*
 * Sends a prepared approval request once the user confirms a dialog. The request captured at
 * construction goes to the activity's sendApprovalRequest, whatever button index arrives.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;

import app.approval.ApprovalRequest;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;
    /**
     * Fixed when the dialog is built, so the request sent is the one chosen at that moment.
     */
    public final ApprovalRequest lineData;

    public ConfirmActionListener(final TimesheetHeaderActivity activity,
                                 final ApprovalRequest lineData) {
        this.activity = activity;
        this.lineData = lineData;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.sendApprovalRequest(lineData);
    }
}
