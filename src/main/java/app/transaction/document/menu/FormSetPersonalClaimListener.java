/*
 * Dialog button handler that passes the byte 1 to convertDocumentTo; FormSetNoneClaimListener and
 * FormSetStatusTwoListener take the same route with 0 and 2.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormSetPersonalClaimListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(DialogInterface dialog, int which) {

    activity.convertDocumentTo((byte) 1);
  }

  public FormSetPersonalClaimListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
