package app.transaction.document.menu;

import android.content.DialogInterface;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.model.account.DravolinDocument;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

/**
 * Turns the open document into an unsaved editable copy that is treated as a new document.
 */
public final class FormCopyTransactionListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface dialog, int which) {
    MyTransDocumentFormActivity activity = this.activity;
    String data;
    // Does nothing if a copy is already flagged in progress.
    if (!activity.copyInProgress) {
      activity.transactionEdit.CopiedFromOurRef = activity.header.getThOurRef();

      DravolinDocument.TransactionHeader header;
      if (activity.transactionLineType == TransactionLineType.mtlEXP) {
        header = activity.header;
        data = "EXP";
      } else {
        header = activity.header;
        // Non-expense copies keep only the 3-character prefix, such as "SIN0001" becoming "SIN". A
        // documentRef shorter than 3 characters throws.
        data = activity.documentRef.substring(0, 3);
      }

      header.setThOurRef(data);
      activity.transactionEdit.setChangesUnsaved(true);
      // Unlock header and lines and reset approval, workflow and hold state so the copy starts
      // editable.
      activity.transactionEdit.getDocument().getBelvaRix().HeaderReadOnly = false;
      activity.transactionEdit.getDocument().getBelvaRix().LinesReadOnly = false;
      activity.transactionEdit.getDocument().getBelvaRix().approvalStatus = 0;
      activity.transactionEdit.getDocument().getBelvaRix().DaybookStatus = "";
      activity.transactionEdit.getDocument().thWorkflowState = 0;
      activity.transactionEdit.getDocument().thHoldFlag = 0;
      activity
          .transactionEdit
          .getDocument()
          .thOperator = LookupCache.INSTANCE.getUserProfile().getShortUserId();
      if (activity.transactionLineType == TransactionLineType.mtlEXP) {
        activity.header.setThLongYourRef("");
      }

      // documentRef must still hold the old reference here, because it is reassigned just below.
      activity.transactionEdit.setCopiedFromOurRef(activity.documentRef);
      activity.copyInProgress = false;
      activity.modified = true;
      activity.tabActivity.isNewDocument = true;
      if (activity.transactionLineType == TransactionLineType.mtlEXP) {
        // For expenses this reads the long your-ref cleared above.
        activity.documentRef = activity.header.getThLongYourRef();
        activity.tabActivity.documentOurRef = activity.header.getThLongYourRef();
      } else {
        activity.documentRef = activity.header.getThOurRef();
        activity.tabActivity.documentOurRef = activity.header.getThOurRef();
      }

      // Publishes the edited copy to the cache, then rebinds the header from it.
      LookupCache.INSTANCE.setMyTransactionEditObj(activity.transactionEdit);
      activity.header = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
      activity.updateFields();
      activity.updateTotals();
      // Reapplies the current read-only flag now that the document flags are unlocked.
      activity.setReadOnly(activity.readOnly);
    }
  }

  public FormCopyTransactionListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
