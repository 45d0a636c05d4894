/*
 * Error handler for a timesheets page. It hides progress only when the failed load showed it, then
 * passes the throwable, the timesheets list message and a retry action to the presenter's
 * handleError.
 */
package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class TimesheetsError implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String filterId;
   public final String searchText;
   public final String lastRowKey;
   public final String maxRows;

   /**
    * Holds all five arguments of the failed getTimesheets call, so the retry repeats it exactly,
    * with the same lastRowKey and the same progress flag.
    */
   public TimesheetsError(
         DocumentsPresenter documentsPresenter, Boolean showProgress, String filterId, String searchText, String lastRowKey,
         String maxRows)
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
      // showProgress is unboxed here, so a null flag throws a NullPointerException before
      // handleError runs.
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      presenter.handleError(error, R.string.timesheets_list_error,
                                          new BasePresenter.RetryAction()
                                          {
                                             public final void retry()
                                             {
                                                presenter
                                                      .getTimesheets(showProgress, filterId, searchText, lastRowKey, maxRows);
                                             }
                                          });
   }

}
