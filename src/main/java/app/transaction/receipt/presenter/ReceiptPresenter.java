/*
 * Presenter for the receipts screen. It sends the current document lines to the write-off API call
 * and routes the outcome to the filter, success and error handler classes.
 */
package app.transaction.receipt.presenter;

import app.api.model.LookupCache;
import app.auth.flow.BasePresenter;
import app.api.payload.DocumentLinesRequest;
import app.transaction.receipt.view.ReceiptView;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReceiptPresenter extends BasePresenter<ReceiptView> {
  public ReceiptPresenter(ReceiptView view) {
    this.view = view;
  }

  /**
   * Progress is shown here and hidden by either handler. The subscription is kept in disposables,
   * and a result that arrives after the view detaches is dropped by ReceiptWriteOffFilter.
   */
  public void writeOff2(String ref) {
    this.view.showProgress();

    disposables.add(
        this.getApiService()
            .writeOff(
                AppUtils.newId(), new DocumentLinesRequest(ref, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(this.getMainScheduler())
            .filter(new ReceiptWriteOffFilter(this))
            .subscribe(new ReceiptWriteOffSuccessHandler(this), new ReceiptWriteOffErrorHandler(this, ref)));
  }
}
