package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

/**
 * Dialog handler whose action depends on the status captured at construction.
 */
public final class FormStatusListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;
  public final byte status;

  public @Override final void onClick(DialogInterface dialog, int which) {
    // Status 2 reloads the document and downloads the statement of the delivery note it was
    // converted to. Any other status closes the form.
    if (this.status == 2) {
      activity.presenter.loadDocument(activity.documentType);
      activity.presenter.downloadTransactionStatement("Transaction", activity.convertedRef, false);
    } else {
      activity.closeForm();
    }
  }

  public FormStatusListener(MyTransDocumentFormActivity activity, byte status) {
    this.activity = activity;
    this.status = status;
  }
}
