/*
 * Dialog button handler that asks the presenter to self-approve the current document, which it
 * identifies by a header reference chosen from the line type.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.api.model.TransactionLineType;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSetOurRefListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(DialogInterface d, int which) {
    // Expense documents are keyed by thLongYourRef and every other line type by thOurRef;
    // FormSetRefListener makes the same choice.
    if (activity.lineType == TransactionLineType.mtlEXP) {
      activity.presenter.selfApproveDocument(activity.header.thLongYourRef);
    } else {
      activity.presenter.selfApproveDocument(activity.header.thOurRef);
    }
  }

  public FormSetOurRefListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
