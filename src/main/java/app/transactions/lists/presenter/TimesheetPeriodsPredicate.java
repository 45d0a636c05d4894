/*
 * Filter for the timesheet periods response that passes it on only while the presenter's view is
 * attached. The response is cast but never read here.
 */
package app.transactions.lists.presenter;

import app.approval.TimesheetPeriodsResponse;

import io.reactivex.functions.Predicate;

public final class TimesheetPeriodsPredicate implements Predicate
{
   public final DocumentsPresenter presenter;

   public TimesheetPeriodsPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      TimesheetPeriodsResponse timesheetPeriodsResponse = (TimesheetPeriodsResponse) obj;
      return localDocumentsPresenter.isViewAttached();
   }

}
