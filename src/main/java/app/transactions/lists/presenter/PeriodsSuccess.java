/*
 * Success handler for timesheet periods. It hides progress without checking a flag and hands the
 * whole periods response to the view's showOrderList without reading it here.
 */
package app.transactions.lists.presenter;

import app.approval.TimesheetPeriodsResponse;

import io.reactivex.functions.Consumer;

public final class PeriodsSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public PeriodsSuccess(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final void accept(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      TimesheetPeriodsResponse timesheetPeriodsResponse = (TimesheetPeriodsResponse) obj;
      localDocumentsPresenter.view.hideProgress();
      localDocumentsPresenter.view
            .showOrderList(timesheetPeriodsResponse);
   }
}
