/*
 * Success handler for getSalesOrders. It hides progress, merges any settings from the page into
 * the cached company config, and passes the page's filter parent, sales orders and next row key to
 * the view.
 */
package app.transactions.lists.presenter;

import app.approval.SalesOrderRequest;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SalesOrdersSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public SalesOrdersSuccess(DocumentsPresenter documentsPresenter, Boolean showProgress, String lastRowKey)
   {
      this.presenter = documentsPresenter;
      this.showProgress = showProgress;
      this.lastRowKey = lastRowKey;
   }

   @Override
   public final void accept(Object obj)
   {
      SalesOrderRequest salesOrderRequest = (SalesOrderRequest) obj;
      presenter.view.hideProgress();
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      if (salesOrderRequest.getSettings() != null)
      {
         AppUtils.copyFields(salesOrderRequest.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // The last argument is !lastRowKey.isEmpty() on the key sent with the request, so an empty
      // key gives false and any other key gives true. This handler reads no other request data.
      presenter.view.showTransactions(salesOrderRequest.getFilterParent(),
                                                    salesOrderRequest.getSalesOrders(),
                                                    salesOrderRequest.getLastRowKey(), !lastRowKey.isEmpty());
   }
}
