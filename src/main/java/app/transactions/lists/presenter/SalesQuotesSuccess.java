/*
 * Success handler for a sales quotes page. It hides progress if the load showed it, merges any
 * settings into the cached company config, and passes the page's filter parent, quotes and next
 * row key to the view.
 */
package app.transactions.lists.presenter;

import app.approval.SalesQuoteRequest;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SalesQuotesSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public SalesQuotesSuccess(DocumentsPresenter documentsPresenter, Boolean showProgress, String lastRowKey)
   {
      this.presenter = documentsPresenter;
      this.showProgress = showProgress;
      this.lastRowKey = lastRowKey;
   }

   @Override
   public final void accept(Object obj)
   {
      SalesQuoteRequest salesQuoteRequest = (SalesQuoteRequest) obj;
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      if (salesQuoteRequest.getSettings() != null)
      {
         AppUtils.copyFields(salesQuoteRequest.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // The flag is true for any non-empty key sent with the request. The key shown next comes
      // from the response instead.
      presenter.view.showTransactions(salesQuoteRequest.getFilterParent(), salesQuoteRequest.getQuotes(),
                                                    salesQuoteRequest.getLastRowKey(), !lastRowKey.isEmpty());
   }
}
