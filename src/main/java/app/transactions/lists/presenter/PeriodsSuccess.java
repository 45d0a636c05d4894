package app.transactions.lists.presenter;

import app.approval.TimesheetPeriodsResponse;

import d.a.m.b_2;

/**
 * Hides progress and passes the whole periods response to showOrderList.
 */
public final class PeriodsSuccess implements b_2
{
   public final DocumentsPresenter presenter;

   public PeriodsSuccess(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final void a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      TimesheetPeriodsResponse timesheetPeriodsResponse = (TimesheetPeriodsResponse) obj;
      localDocumentsPresenter.view.hideProgress();
      localDocumentsPresenter.view
            .showOrderList(timesheetPeriodsResponse);
   }
}
