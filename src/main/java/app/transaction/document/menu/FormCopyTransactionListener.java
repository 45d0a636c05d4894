/*
 * Turns the open transaction document into an unsaved copy, but only while copyInProgress is
 * false. It cuts the header reference down to a bare prefix, clears the read-only, approval,
 * daybook, workflow and hold state, sets the operator to the current user and flags the form as a
 * new document. The edited document is then stored back in LookupCache. The header is reread from
 * it before the form is refreshed and its listeners are reattached.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.model.account.DravolinDocument;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormCopyTransactionListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface dialog, int which) {
    String data;
    // When copyInProgress is true, the whole click is ignored.
    if (!activity.copyInProgress) {
      activity.document.CopiedFromOurRef = activity.header.getThOurRef();

      DravolinDocument.TransactionHeader header;
      if (activity.lineType == TransactionLineType.mtlEXP) {
        header = activity.header;
        data = "EXP";
      } else {
        header = activity.header;
        // Non-expense copies keep only the 3-character prefix, such as "SIN0001" becoming "SIN". A
        // documentType shorter than 3 characters throws.
        data = activity.documentType.substring(0, 3);
      }

      // The prior reference was saved into CopiedFromOurRef above, before this overwrite.
      header.setThOurRef(data);
      // Clearing these flags and statuses lets the copy be edited as a fresh document instead of
      // inheriting the source's read-only, approval, daybook, workflow and hold state.
      activity.document.setChangesUnsaved(true);
      activity.document.getDocument().getBelvaRix().HeaderReadOnly = false;
      activity.document.getDocument().getBelvaRix().LinesReadOnly = false;
      activity.document.getDocument().getBelvaRix().approvalStatus = 0;
      activity.document.getDocument().getBelvaRix().DaybookStatus = "";
      activity.document.getDocument().thWorkflowState = 0;
      activity.document.getDocument().thHoldFlag = 0;
      activity
          .document
          .getDocument()
          .thOperator = LookupCache.INSTANCE.getUserProfile().getShortUserId();
      if (activity.lineType == TransactionLineType.mtlEXP) {
        activity.header.setThLongYourRef("");
      }

      // documentType must still hold the old reference here, because it is reassigned just below.
      activity.document.setCopiedFromOurRef(activity.documentType);
      activity.copyInProgress = false;
      activity.markChanged();
      activity.tabActivity.isNewDocument = true;
      // For expenses thLongYourRef was just emptied, so documentType and documentOurRef become
      // empty strings. Otherwise they take the prefix, so "SIN0001" gives "SIN".
      if (activity.lineType == TransactionLineType.mtlEXP) {
        activity.documentType = activity.header.getThLongYourRef();
        activity.tabActivity.documentOurRef = activity.header.getThLongYourRef();
      } else {
        activity.documentType = activity.header.getThOurRef();
        activity.tabActivity.documentOurRef = activity.header.getThOurRef();
      }

      // Rereading the header from the cache keeps activity.header pointing at the document now
      // stored there.
      LookupCache.INSTANCE.setMyTransactionEditObj(activity.document);
      activity.header = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
      activity.refreshForm();
      // Listeners are reattached to fieldsContainer only after refreshForm has repopulated the
      // fields.
      activity.attachListeners(activity.fieldsContainer);
    }
  }

  public FormCopyTransactionListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
