package app.transactions.lists.presenter;

import app.approval.TimesheetPeriodsResponse;

import d.a.m.c_2;

/**
 * Returns whether the view is still attached. The periods response is only cast, never read.
 */
public final class TimesheetPeriodsPredicate implements c_2
{
   public final DocumentsPresenter presenter;

   public TimesheetPeriodsPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      TimesheetPeriodsResponse timesheetPeriodsResponse = (TimesheetPeriodsResponse) obj;
      return localDocumentsPresenter.isViewAttached();
   }

}
