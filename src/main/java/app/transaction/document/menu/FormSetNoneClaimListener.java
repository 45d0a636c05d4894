/*
 * Dialog button handler that passes the byte 0 to the activity's convertDocumentTo; the button
 * index is not read.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSetNoneClaimListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface dialog, int which) {
    activity.convertDocumentTo((byte) 0);
  }

  public FormSetNoneClaimListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
