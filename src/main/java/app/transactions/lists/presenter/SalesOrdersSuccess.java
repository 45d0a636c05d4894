package app.transactions.lists.presenter;

import app.approval.SalesOrderRequest;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows a page of sales orders. lastRowKey is the key the request was sent with and must not be
 * null.
 */
public final class SalesOrdersSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public SalesOrdersSuccess(DocumentsPresenter documentsPresenter, Boolean bool, String str)
   {
      this.presenter = documentsPresenter;
      this.showProgress = bool;
      this.lastRowKey = str;
   }

   @Override
   public final void accept(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      Boolean bool = showProgress;
      String str = lastRowKey;
      SalesOrderRequest salesOrderRequest = (SalesOrderRequest) obj;
      localDocumentsPresenter.view.hideProgress();
      // showProgress is unboxed, so a null Boolean throws here.
      if (bool)
      {
         localDocumentsPresenter.view.hideProgress();
      }
      // Settings go into the company config before the list is shown. Null settings leave the
      // config as it is.
      if (salesOrderRequest.getSettings() != null)
      {
         AppUtils.copyFields(salesOrderRequest.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // The last flag is false for a lastRowKey of "" and true for any other key.
      localDocumentsPresenter.view.showTransactions(salesOrderRequest.getFilterParent(),
                                                    salesOrderRequest.getSalesOrders(),
                                                    salesOrderRequest.getLastRowKey(), !str.isEmpty());
   }
}
