/*
 * Dialog button handler that calls the presenter's deleteDocument2 with the reference held in the
 * activity's documentType, whatever button was pressed.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSendDocumentListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(DialogInterface dialog, int which) {

    activity.presenter.deleteDocument2(activity.documentType);
  }

  public FormSendDocumentListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
