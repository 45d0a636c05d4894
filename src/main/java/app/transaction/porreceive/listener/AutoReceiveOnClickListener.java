/*
 * Applies a bulk action picked from a receipting dialog to every line of the document held in
 * LookupCache. The label of the pressed item is matched by exact text. It decides whether each
 * line's outstanding quantity goes to picked, goes to picked write-off, or whether both are
 * zeroed. The activity then enters receipting mode. A label matching none of the three leaves the
 * lines alone and skips receipting mode.
 */
package app.transaction.porreceive.listener;

import android.content.DialogInterface;

import app.api.model.LookupCache;
import app.approval.DocumentLine;
import app.util.AppUtils;

import com.belvarix.android.modules.transactions.transactionDocument.receive.list.ui.MyTransDocumentPORReceiveActivity;

public final class AutoReceiveOnClickListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentPORReceiveActivity activity;
  /**
   * Labels in dialog order, so which indexes the item that was tapped.
   */
  public final CharSequence[] items;

  public AutoReceiveOnClickListener(MyTransDocumentPORReceiveActivity activity, CharSequence[] items) {
    this.activity = activity;
    this.items = items;
  }

  @Override public final void onClick(DialogInterface d, int which) {
    CharSequence[] items = this.items;
    String data = items[which].toString();
    Double qtyRemaining;

    if (data.equals("Auto Receive O/S")) {
      for (DocumentLine thLine : LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()) {
        // Outstanding is quantity minus delivered minus written off, each passed through
        // AppUtils.nullToZero. For example, 10, 3 and 2 give 5 picked and 0 write-off.
        qtyRemaining = AppUtils.nullToZero(thLine.getTlQty()) - AppUtils.nullToZero(thLine.getTlQtyDel()) - AppUtils.nullToZero(thLine.getTlQtyWOFF());
        thLine.setTlQtyPickedWO(0.0);
        thLine.setTlQtyPicked(qtyRemaining);
        thLine.setChangesUnsaved(false);
      }
    } else {
      if (data.equals("Auto Write-Off O/S")) {
        for (DocumentLine thLine : LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()) {
          thLine.setTlQtyPickedWO(AppUtils.nullToZero(thLine.getTlQty()) - AppUtils.nullToZero(thLine.getTlQtyDel()) - AppUtils.nullToZero(thLine.getTlQtyWOFF()));
          thLine.setTlQtyPicked(0.0);
          thLine.setChangesUnsaved(false);
        }
      } else {
        if (data.equals("Clear Receipt/Write-Off")) {
          for (DocumentLine thLine : LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()) {
            thLine.setTlQtyPickedWO(0.0);
            thLine.setTlQtyPicked(0.0);
            thLine.setChangesUnsaved(false);
          }
        } else {
          return;
        }
      }
    }

    activity.enterReceiptingMode();
  }
}
