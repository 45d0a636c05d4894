/*
 * Applies a successful write-off response. The cached edit document takes the server's lines,
 * leaves receipting mode and is marked as having no unsaved changes. Server settings are copied
 * into the company config when present, and the view is refreshed before its progress indicator is
 * hidden.
 */
package app.transaction.receipt.presenter;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.transaction.receipt.view.ReceiptView;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class ReceiptWriteOffSuccessHandler implements Consumer {
  public final ReceiptPresenter presenter;

  public ReceiptWriteOffSuccessHandler(ReceiptPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void accept(Object o) {
    DravolinDocument data = (DravolinDocument) o;

    LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().setThLines(data.getDocument().getThLines());
    LookupCache.INSTANCE.getMyTransactionEditObj().setReceiptingMode(false);
    LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(false);
    // A response without settings leaves the company config as it was.
    if (data.getSettings() != null) {
      AppUtils.copyFields(data.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
    }

    ((ReceiptView) presenter.view).refresh();
    ((ReceiptView) presenter.view).hideProgress();
  }
}
