package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * getSalesQuotes passes this as its error handler, and the retry calls getSalesQuotes again with
 * the original five arguments.
 */
public final class PurchaseQuotesError implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String startDate;
   public final String endDate;
   public final String searchCode;
   public final String searchKey;

   public PurchaseQuotesError(
         DocumentsPresenter documentsPresenter, Boolean bool, String str, String str2, String str3,
         String str4)
   {
      this.presenter = documentsPresenter;
      this.showProgress = bool;
      this.startDate = str;
      this.endDate = str2;
      this.searchCode = str3;
      this.searchKey = str4;
   }

   @Override
   public final void accept(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      final Boolean bool = showProgress;
      final String str = startDate;
      final String str2 = endDate;
      final String str3 = searchCode;
      final String str4 = searchKey;
      final Throwable th = (Throwable) obj;
      // A null showProgress throws on unboxing. Progress is hidden only when the request showed
      // it.
      if (bool)
      {
         localDocumentsPresenter.view.hideProgress();
      }
      // This uses the same quotes_list_error message as SalesQuotesError.
      localDocumentsPresenter.handleError(th, R.string.quotes_list_error,
                                          new BasePresenter.RetryAction()
                                          {
                                             public final void retry()
                                             {
                                                localDocumentsPresenter
                                                      .getSalesQuotes(bool, str, str2, str3, str4);
                                             }
                                          });
   }

}
