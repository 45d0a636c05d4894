package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Error handler for getPurchaseQuotes. It hides progress only when the load showed it, then passes
 * the throwable, the quotes list message and a retry action to the presenter's handleError.
 */
public final class SalesQuotesError implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String filterId;
   public final String searchText;
   public final String lastRowKey;
   public final String maxRows;

   /**
    * Stores all five arguments of the failed call. The retry passes them back to getPurchaseQuotes
    * unchanged, so the same page is requested again with the same progress setting.
    */
   public SalesQuotesError(DocumentsPresenter documentsPresenter, Boolean showProgress, String filterId, String searchText,
                           String lastRowKey, String maxRows)
   {
      this.presenter = documentsPresenter;
      this.showProgress = showProgress;
      this.filterId = filterId;
      this.searchText = searchText;
      this.lastRowKey = lastRowKey;
      this.maxRows = maxRows;
   }

   @Override
   public final void accept(Object obj)
   {
      final Throwable error = (Throwable) obj;
      // When showProgress is false the view's progress is left alone, matching a load that never
      // showed it.
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      presenter.handleError(error, R.string.quotes_list_error,
                                          new BasePresenter.RetryAction()
                                          {
                                             public final void retry()
                                             {
                                                presenter
                                                      .getPurchaseQuotes(showProgress, filterId, searchText, lastRowKey, maxRows);
                                             }
                                          });
   }

}
