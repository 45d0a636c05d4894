/*
 * Handles a tap in a list dialog of document actions. It reads the tapped label from options by
 * index and compares it with fixed English strings. Depending on the match, it shows a Yes/No
 * confirmation whose Yes button runs a Form...Listener bound to the activity, calls the activity's
 * presenter directly, shows a demo-login or info dialog, or starts the object drill screen. All
 * the state it checks, such as demoMode, documentType, lineType and header, is read from the
 * activity's fields.
 */
package app.transaction.document.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.model.TransactionLineType;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class DocumentMenuClickListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentFormActivity activity;
    /**
     * This must be the same array, in the same order, that the dialog lists, because which indexes
     * into it. A label that matches no branch does nothing.
     */
    public final CharSequence[] options;

    public DocumentMenuClickListener(final MyTransDocumentFormActivity activity, final CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped item, so tapping the third entry reads options[2].
        // Matching is by exact text, so changing a label only in the options array makes its tap
        // silently do nothing.
        String option = options[which].toString();
        if (option.equals("Copy Transaction As New")) {
            // The create-permission check comes before the demo-mode check, so a user without
            // permission sees the permissions dialog even in demo mode.
            if (activity.cannotCreateTransactions) {
                activity.buildDialog("Insufficient Permissions", "User not allowed to create new transactions", false).show();
            } else {
                // in demo mode only quotations may be copied
                if (!activity.demoMode || activity.documentType.startsWith("SQU") || activity.documentType.startsWith("PQU")) {
                    // Expense lines always use "Expense" in the title. Other lines use
                    // AppUtils.documentTypeName of the document type.
                    String what = activity.lineType == TransactionLineType.mtlEXP ? "Expense" : AppUtils.documentTypeName(activity.documentType);
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle("Copy " + activity.documentType + " To New " + what + " Transaction");
                    alertDialog.setMessage("Are you sure?");
                    // Yes runs FormCopyTransactionListener. No has a null listener, so the dialog
                    // only closes.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormCopyTransactionListener(activity));
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
                    alertDialog.setIcon(R.drawable.ic_question);
                    alertDialog.show();
                } else {
                    AppUtils.showDemoLoginDialog(activity);
                }
            }

        } else if (option.equals("Email Transaction PDF") || option.equals("View Transaction PDF")) {
            // Both PDF options share one call. The last argument is true only for "Email
            // Transaction PDF" and false for viewing.
            activity.presenter.downloadTransactionStatement("Transaction", activity.documentType, option.equals("Email Transaction PDF"));
        } else if (option.equals("Send Approval Request")) {
            // Demo mode is checked before the originator, so demo users never see the
            // missing-originator dialog.
            if (activity.demoMode) {
                AppUtils.showDemoLoginDialog(activity);
            } else if (activity.header.thOriginator == null || activity.header.thOriginator.isEmpty()) {
                activity.buildDialog("No Originator Selected", "Before you can send an approval request you have to select an Originator", false).show();
            } else {
                // Expense lines send thLongYourRef as the reference, and all other lines send
                // thOurRef. Both pass onBehalfOf.
                if (activity.lineType == TransactionLineType.mtlEXP) {
                    activity.presenter.loadApproverList(activity.header.thLongYourRef, activity.onBehalfOf);
                } else {
                    activity.presenter.loadApproverList(activity.header.thOurRef, activity.onBehalfOf);
                }
            }
        } else if (option.equals("Cancel Approval Request")) {
            if (activity.demoMode) {
                AppUtils.showDemoLoginDialog(activity);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Cancel Approval Request For " + activity.documentType);
                alertDialog.setMessage("Are you sure?");
                // Cancelling needs confirmation, and the work is done in FormSetRefListener when
                // Yes is tapped.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormSetRefListener(activity));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
                alertDialog.setIcon(R.drawable.ic_question);
                alertDialog.show();
            }
        } else if (option.equals("Convert To Order")) {
            if (activity.demoMode) {
                AppUtils.showDemoLoginDialog(activity);
            } else {
                // A documentType starting with "S" gives "Sales" and anything else gives
                // "Purchase", so "SQU" gives "Sales" and "PQU" gives "Purchase". The value is used
                // only in the title.
                String premefix = activity.documentType.startsWith("S") ? "Sales" : "Purchase";
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Convert Quotation " + activity.documentType + " To " + premefix + " Order");
                alertDialog.setMessage("Are you sure?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormSetNoneClaimListener(activity));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
                alertDialog.setIcon(R.drawable.ic_question);
                alertDialog.show();
            }
        } else if (option.equals("Convert To Invoice")) {
            if (activity.demoMode) {
                AppUtils.showDemoLoginDialog(activity);
            } else {
                // This check runs before any confirmation and returns early, so no dialog appears
                // for serial/batch transactions.
                if (activity.header.getBelvaRix().isContainsSerialBatchLines()) {
                    AppUtils.showInfoDialog("Cannot Invoice This Transaction", "Transactions with serial/batch product lines must be invoiced using Dravolin.", activity);
                    return;
                }
                String premefix = activity.documentType.startsWith("S") ? "Sales" : "Purchase";
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Convert Quotation " + activity.documentType + " To " + premefix + " Invoice");
                alertDialog.setMessage("Are you sure?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormSetPersonalClaimListener(activity));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
                alertDialog.setIcon(R.drawable.ic_question);
                alertDialog.show();
            }
        } else if (option.equals("Deliver To PDN (Goods Received)")) {
            if (activity.demoMode) {
                AppUtils.showDemoLoginDialog(activity);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                // Unlike the other confirmations, this dialog is not cancelable, so Back or an
                // outside tap cannot dismiss it. The user must choose Yes or No.
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Deliver Received Items To PDN");
                alertDialog.setMessage("Are you sure?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormSetStatusTwoListener(activity));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
                alertDialog.setIcon(R.drawable.ic_question);
                alertDialog.show();
            }
        } else if (option.equals("Delete Transaction")) {
            // No demo-mode or permission check runs here. The title says "Expense Claim" for
            // expense lines and "Quotation" for all others.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle("Delete " + ((activity.lineType == TransactionLineType.mtlEXP) ? "Expense Claim " : "Quotation ") + activity.documentType);
            alertDialog.setMessage("Are you sure?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new FormSendDocumentListener(activity));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
            alertDialog.setIcon(R.drawable.ic_question);
            alertDialog.show();
        } else if (option.equals("View ObjectDrill")) {
            // ObjectDrillActivity receives the header's our-ref as lnkRecKey and the fixed record
            // type "Transaction".
            Intent objectDrill = new Intent(activity, ObjectDrillActivity.class);
            objectDrill.putExtra("lnkRecKey", activity.header.getThOurRef());
            objectDrill.putExtra("lnkRecType", "Transaction");
            activity.startActivity(objectDrill);
        }
    }
}
