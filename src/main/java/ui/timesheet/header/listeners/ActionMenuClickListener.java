/*
 * Dispatches a choice from the timesheet header's action list to the matching work on the host
 * activity. The pressed index is looked up in the same label array the dialog showed, and the
 * label text picks a switch case. PDF choices go straight to the activity's presenter. The copy,
 * cancel-approval and remove-lines choices open a Yes/No confirmation whose Yes button hands off
 * to a sibling listener. Sending for approval checks the activity's hours first, and demo mode
 * swaps every choice except the PDF ones and line removal for a demo login prompt.
 */
package ui.timesheet.header.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.auth.flow.BasePresenter;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class ActionMenuClickListener implements android.content.DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;
    /**
     * Labels in display order; onClick reads items[which], so this array must match the dialog's
     * list exactly or a different action runs.
     */
    public final CharSequence[] items;

    public ActionMenuClickListener(final TimesheetHeaderActivity activity,
                                   final CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final BasePresenter presenter;
        final String docOurRef;
        final boolean email;

        // Cases match on exact label text through String.equals, so a label worded even slightly
        // differently reaches the default case and does nothing.
        switch (items[which].toString()) {
            case "View Timesheet PDF":
            case "Email Timesheet PDF": {

                // Both PDF labels share this block; only the email variant is gated by
                // canShareHtml, and the flag set here tells the presenter to email (true) or view
                // (false).
                if (!"View Timesheet PDF".equals(items[which].toString())) {
                    // When canShareHtml returns false, this returns without requesting the PDF.
                    if (!AppUtils.canShareHtml(activity)) {
                        return;
                    }

                    presenter = activity.presenter;
                    docOurRef = activity.docOurRef;
                    email = true;
                } else {
                    presenter = activity.presenter;
                    docOurRef = activity.docOurRef;
                    email = false;
                }

                // The literal "Transaction" is passed for both PDF choices; only docOurRef and the
                // email flag differ between them.
                presenter.downloadTransactionStatement("Transaction", docOurRef, email);
                break;
            }

            case "Copy Timesheet As New (Zero Hours)": {

                // Demo sessions get a login prompt in place of the copy confirmation.
                if (activity.demoMode) {
                    AppUtils.showDemoLoginDialog(activity);

                } else {
                    // The documentSuffix result is only used to name the target type in the
                    // dialog title.
                    String newDocOurRef = AppUtils.documentSuffix(activity.docOurRef);
                    final AlertDialog dialogAlert = new AlertDialog.Builder(activity).create();
                    dialogAlert.setTitle("Copy " + activity.docOurRef + " To New " + newDocOurRef + " Transaction");
                    dialogAlert.setMessage("Are you sure?");
                    // Button -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; Yes
                    // defers the copy to CopyAsNewZeroCalendarListener, which opens the calendar
                    // with request code 102.
                    dialogAlert.setButton(-1, "Yes", new CopyAsNewZeroCalendarListener(activity));
                    // A null listener on No leaves the dialog to dismiss itself with no further
                    // action.
                    dialogAlert.setButton(-2, "No", (DialogInterface.OnClickListener) null);
                    dialogAlert.setIcon(R.drawable.ic_question);
                    dialogAlert.show();
                }
                break;
            }

            // Same confirmation as the zero-hours copy, except Yes goes to
            // CopyAsNewCalendarListener with request code 101; that code is the only difference
            // the two copies pass on.
            case "Copy Timesheet As New": {
                if (activity.demoMode) {
                    AppUtils.showDemoLoginDialog(activity);
                } else {
                    String newDocOurRef = AppUtils.documentSuffix(activity.docOurRef);
                    final AlertDialog dialogAlert2 = new AlertDialog.Builder(activity).create();
                    dialogAlert2.setTitle("Copy " + activity.docOurRef + " To New " + newDocOurRef + " Transaction");
                    dialogAlert2.setMessage("Are you sure?");
                    dialogAlert2.setButton(-1, "Yes", new CopyAsNewCalendarListener(activity));
                    dialogAlert2.setButton(-2, "No", (DialogInterface.OnClickListener) null);
                    dialogAlert2.setIcon(R.drawable.ic_question);
                    dialogAlert2.show();
                }
                break;
            }

            case "Send Approval Request": {
                if (activity.demoMode) {
                    AppUtils.showDemoLoginDialog(activity);

                } else {
                    // When belowExpected is set, an info dialog replaces the approver lookup;
                    // otherwise approvers are loaded for this document and its originator.
                    if (!activity.belowExpected) {
                        activity.presenter.loadApproverList(activity.docOurRef,
                                activity.transactionEdit.document.getThOriginator());
                    } else {
                        AppUtils.showInfoDialog("Timesheet Not Completed",
                                "Timesheet has insufficient hours entered.  Please complete before sending for approval.",
                                activity);
                    }
                }
                break;
            }

            case "Cancel Approval Request": {
                if (activity.demoMode) {
                    AppUtils.showDemoLoginDialog(activity);

                } else {
                    final AlertDialog dialogAlert4 = new AlertDialog.Builder(activity).create();
                    dialogAlert4.setTitle("Cancel Approval Request For " + activity.docOurRef);
                    dialogAlert4.setMessage("Are you sure?");
                    // Yes goes to DocumentPdfListener, which calls the presenter's
                    // cancelApprovalRequest for this document.
                    dialogAlert4.setButton(-1, "Yes", new DocumentPdfListener(activity));
                    dialogAlert4.setButton(-2, "No", (DialogInterface.OnClickListener) null);
                    dialogAlert4.setIcon(R.drawable.ic_question);
                    dialogAlert4.show();
                }
                break;
            }

            // Unlike the other confirmations, this one is also offered in demo mode; Yes goes to
            // CancelReloadListener, which calls removeZeroHourLines.
            case "Remove Zero Hours Lines": {
                final AlertDialog dialogAlert5 = new AlertDialog.Builder(activity).create();
                dialogAlert5.setTitle("Remove Zero Hours Lines For " + activity.docOurRef);
                dialogAlert5.setMessage("Are you sure?");
                dialogAlert5.setButton(-1, "Yes", new CancelReloadListener(activity));
                dialogAlert5.setButton(-2, "No", (DialogInterface.OnClickListener) null);
                dialogAlert5.setIcon(R.drawable.ic_question);
                dialogAlert5.show();
                break;
            }
            // Any label not matched above is ignored.
            default:
                break;
        }
    }
}
