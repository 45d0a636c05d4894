/*
 * Dialog button handler bound to one ApprovalRequest when it is built; any button press opens the
 * send-notification flow for that request through the activity.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.approval.ApprovalRequest;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormLineSelectListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;
  /**
   * Fixed at construction, so each request needs its own listener instance.
   */
  public final ApprovalRequest line;

  public @Override final void onClick(DialogInterface dialog, int which) {
    activity.openSendNotification(line);
  }

  public FormLineSelectListener(MyTransDocumentFormActivity activity, ApprovalRequest line) {
    this.activity = activity;
    this.line = line;
  }
}
