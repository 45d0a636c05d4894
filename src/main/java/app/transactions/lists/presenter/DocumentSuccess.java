/*
 * Success handler for a document delete. After hiding progress it shows the transaction detail for
 * the entry that was just deleted, the same TimesheetEntry given at construction. The response
 * body is cast but not read.
 */
package app.transactions.lists.presenter;

import app.approval.TimesheetEntry;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class DocumentSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final TimesheetEntry document;

   public DocumentSuccess(DocumentsPresenter documentsPresenter, TimesheetEntry timesheetEntry)
   {
      this.presenter = documentsPresenter;
      this.document = timesheetEntry;
   }

   @Override
   public final void accept(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      TimesheetEntry timesheetEntry = document;
      ResponseBody responseBody = (ResponseBody) obj;
      localDocumentsPresenter.view.hideProgress();
      localDocumentsPresenter.view.showTransactionDetail(timesheetEntry);
   }

}
