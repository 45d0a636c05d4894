/*
 * Focus listener that hides the receipts activity's keyboard when a view gains focus; losing focus
 * does nothing.
 */
package app.transaction.receipt.listener;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui.MyTransDocumentViewReceiptsActivity;

public final class ReceiptFocusListener implements View.OnFocusChangeListener {
  public final MyTransDocumentViewReceiptsActivity activity;

  public @Override final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      activity.hideKeyboard();
    }
  }

  public ReceiptFocusListener(MyTransDocumentViewReceiptsActivity activity) {
    this.activity = activity;
  }
}
