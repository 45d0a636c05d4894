/*
 * Dialog button handler that asks the presenter to cancel the approval request for the current
 * document.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.api.model.TransactionLineType;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSetRefListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(DialogInterface dialog, int which) {
    // Expense documents are identified by thLongYourRef and every other line type by thOurRef, the
    // same choice FormSetOurRefListener makes.
    if (activity.lineType == TransactionLineType.mtlEXP) {
      activity.presenter.cancelApprovalRequest(activity.header.thLongYourRef);
    } else {
      activity.presenter.cancelApprovalRequest(activity.header.thOurRef);
    }
  }

  public FormSetRefListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
