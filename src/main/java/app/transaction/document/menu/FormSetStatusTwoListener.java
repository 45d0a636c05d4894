/*
 * Dialog button handler that passes the byte 2 to the activity's convertDocumentTo, whatever
 * button was pressed.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSetStatusTwoListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface dialog, int which) {
    this.activity.convertDocumentTo((byte) 2);
  }

  public FormSetStatusTwoListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
