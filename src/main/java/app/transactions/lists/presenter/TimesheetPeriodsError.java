/*
 * Error handler for getTimesheetPeriods. It always hides progress, since that call always shows
 * it, then passes the throwable, the timesheets list message and a retry that calls
 * getTimesheetPeriods again to the presenter's handleError.
 */
package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class TimesheetPeriodsError implements Consumer
{
   public final DocumentsPresenter presenter;

   public TimesheetPeriodsError(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final void accept(Object obj)
   {
      final Throwable error = (Throwable) obj;
      presenter.view.hideProgress();
      presenter.handleError(error, R.string.timesheets_list_error,
                                          new BasePresenter.RetryAction()
                                          {
                                             public final void retry()
                                             {
                                                presenter.getTimesheetPeriods();
                                             }
                                          });
   }

}
