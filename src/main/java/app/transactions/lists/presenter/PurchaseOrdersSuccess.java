/*
 * Success handler for a purchase orders page. It hides progress if the load showed it, merges any
 * settings into the cached company config, and passes the page's filter parent, orders and next
 * row key to the view.
 */
package app.transactions.lists.presenter;

import app.approval.PurchaseOrderRequest;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class PurchaseOrdersSuccess implements Consumer
{
   public final DocumentsPresenter presenter;
   public final Boolean showProgress;
   public final String lastRowKey;

   public PurchaseOrdersSuccess(DocumentsPresenter documentsPresenter, Boolean showProgress, String lastRowKey)
   {
      this.presenter = documentsPresenter;
      this.showProgress = showProgress;
      this.lastRowKey = lastRowKey;
   }

   @Override
   public final void accept(Object obj)
   {
      PurchaseOrderRequest purchaseOrderRequest = (PurchaseOrderRequest) obj;
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      if (purchaseOrderRequest.getSettings() != null)
      {
         AppUtils.copyFields(purchaseOrderRequest.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // The final flag is computed from the key sent with the request and is true for any
      // non-empty key.
      presenter.view
            .showTransactions(purchaseOrderRequest.getFilterParent(), purchaseOrderRequest.getPurchaseOrders(),
                              purchaseOrderRequest.getLastRowKey(), !lastRowKey.isEmpty());
   }
}
