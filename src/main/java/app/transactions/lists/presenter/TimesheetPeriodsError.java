package app.transactions.lists.presenter;

import com.belvarix.android.R;

import d.a.m.b_2;

/**
 * On a period load failure this always hides progress, then reports timesheets_list_error with a
 * retry.
 */
public final class TimesheetPeriodsError implements b_2
{
   public final DocumentsPresenter presenter;

   public TimesheetPeriodsError(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final void a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      final Throwable th = (Throwable) obj;
      localDocumentsPresenter.view.hideProgress();
      localDocumentsPresenter.handleError(th, R.string.timesheets_list_error,
                                          new Runnable()
                                          {
                                             public final void run()
                                             {
                                                // This takes no arguments, so the retry repeats the
                                                // same request and shows progress again.
                                                localDocumentsPresenter.getTimesheetPeriods();
                                             }
                                          });
   }

}
