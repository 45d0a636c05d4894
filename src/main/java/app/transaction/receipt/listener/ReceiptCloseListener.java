/*
 * Dialog button handler that finishes the view-receipts activity, whatever button was pressed,
 * without calling any presenter first.
 */
package app.transaction.receipt.listener;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui.MyTransDocumentViewReceiptsActivity;

public final class ReceiptCloseListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentViewReceiptsActivity activity;

  public @Override
  final void onClick(DialogInterface d, int which) {
    this.activity.finish();
  }

  public ReceiptCloseListener(MyTransDocumentViewReceiptsActivity activity) {
    this.activity = activity;
  }
}
