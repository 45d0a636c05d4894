package app.transaction.receipt.presenter;

import app.api.model.LookupCache;
import app.auth.flow.BasePresenter;
import app.api.payload.DocumentLinesRequest;
import app.transaction.receipt.view.ReceiptView;
import app.util.AppUtils;

public class ReceiptPresenter extends BasePresenter<ReceiptView> {
  /**
   * Presenter for the receipt screen. The view is set here.
   */
  public ReceiptPresenter(ReceiptView view) {
    this.view = view;
  }

  /**
   * Sends the reference and all cached lines for write-off. Progress stays shown until a handler
   * hides it.
   */
  public void writeOff2(String ref) {
    this.view.showProgress();

    // Results go through ReceiptWriteOffFilter first. Errors retry through this method with the
    // same ref.
    NoteSubscriber.c(
        this.getApiService()
            .writeOff(
                AppUtils.getAuthToken(), new DocumentLinesRequest(ref, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()))
            .b(d.a.j.a.a_2.a())
            .f(this.getMainScheduler())
            .a(new ReceiptWriteOffFilter(this))
            .c(new ReceiptWriteOffSuccessHandler(this), new ReceiptWriteOffErrorHandler(this, ref)));
  }
}
