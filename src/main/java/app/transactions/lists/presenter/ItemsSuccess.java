/*
 * Success handler for getDocument. It hides progress, copies the response's settings into the
 * cached company config when they are present, and passes the document and the requested reference
 * to the view's showStatusMessage.
 */
package app.transactions.lists.presenter;

import app.model.account.DravolinDocument;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class ItemsSuccess implements Consumer
{
   public final DocumentsPresenter presenter;
   public final String transactionNo;

   public ItemsSuccess(DocumentsPresenter documentsPresenter, String transactionNo)
   {
      this.presenter = documentsPresenter;
      this.transactionNo = transactionNo;
   }

   @Override
   public final void accept(Object obj)
   {
      DravolinDocument documentResponse = (DravolinDocument) obj;
      presenter.view.hideProgress();
      if (documentResponse.getSettings() != null)
      {
         AppUtils.copyFields(documentResponse.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      presenter.view.showStatusMessage(documentResponse, transactionNo);
   }

}
