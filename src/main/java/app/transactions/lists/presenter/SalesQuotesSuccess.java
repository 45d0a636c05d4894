package app.transactions.lists.presenter;

import app.approval.SalesQuoteRequest;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows a page of sales quotes. lastRowKey is the key the request was sent with and must not be
 * null.
 */
public final class SalesQuotesSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public SalesQuotesSuccess(DocumentsPresenter documentsPresenter, Boolean bool, String str)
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
      SalesQuoteRequest salesQuoteRequest = (SalesQuoteRequest) obj;
      if (bool)
      {
         localDocumentsPresenter.view.hideProgress();
      }
      // When present, settings go into the company config before showTransactions runs.
      if (salesQuoteRequest.getSettings() != null)
      {
         AppUtils.copyFields(salesQuoteRequest.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // For example, a lastRowKey of "" gives false, and any other key gives true.
      localDocumentsPresenter.view.showTransactions(salesQuoteRequest.getFilterParent(), salesQuoteRequest.getQuotes(),
                                                    salesQuoteRequest.getLastRowKey(), !str.isEmpty());
   }
}
