/*
 * Click listener that hides the view-receipts activity's keyboard; the clicked view itself is not
 * used.
 */
package app.transaction.receipt.listener;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui.MyTransDocumentViewReceiptsActivity;

public final class ReceiptClickListener implements View.OnClickListener {
  public final MyTransDocumentViewReceiptsActivity activity;

  public @Override
  final void onClick(View view) {
    this.activity.hideKeyboard();
  }

  public ReceiptClickListener(MyTransDocumentViewReceiptsActivity activity) {
    this.activity = activity;
  }
}
