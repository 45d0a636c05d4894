/*
 * Dialog button handler that closes the transaction document form through the activity's
 * closeForm, whatever button was pressed.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormCloseListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface dialog, int which) {
    this.activity.closeForm();
  }

  public FormCloseListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
