/*
 * Error handler for deleting a document. It hides progress, then passes the throwable, the delete
 * failure message and a retry action to the presenter's handleError. The retry calls
 * deleteDocument again with the same TimesheetEntry, so the entry's reference is read again from
 * that object.
 */
package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import com.belvarix.android.R;
import app.approval.TimesheetEntry;

import io.reactivex.functions.Consumer;

public final class DocumentDeleteError implements Consumer
{
   public final DocumentsPresenter presenter;

   public final TimesheetEntry document;

   public DocumentDeleteError(DocumentsPresenter documentsPresenter, TimesheetEntry timesheetEntry)
   {
      this.presenter = documentsPresenter;
      this.document = timesheetEntry;
   }

   @Override
   public final void accept(Object obj)
   {
      final Throwable error = (Throwable) obj;
      presenter.view.hideProgress();
      presenter.handleError(error, R.string.document_delete_error,
                                          new BasePresenter.RetryAction()
                                          {
                                             public final void retry()
                                             {
                                                presenter.deleteDocument(document);
                                             }
                                          });
   }

}
