package app.transactions.lists.presenter;

import com.mobile.app.data.api.DocumentResponse;
import app.api.model.LookupCache;
import app.util.AppUtils;

import d.a.m.b_2;

/**
 * On a document fetch success this applies any returned settings, then shows the status message
 * with the requested transaction number.
 */
public final class ItemsSuccess implements b_2
{
   public final DocumentsPresenter presenter;
   public final String transactionNo;

   public ItemsSuccess(DocumentsPresenter documentsPresenter, String str)
   {
      this.presenter = documentsPresenter;
      this.transactionNo = str;
   }

   @Override
   public final void a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      String str = transactionNo;
      DocumentResponse documentResponse = (DocumentResponse) obj;
      localDocumentsPresenter.view.hideProgress();
      // Settings are applied before showStatusMessage, so the view reads the updated company
      // config.
      if (documentResponse.getSettings() != null)
      {
         AppUtils.applySettings(documentResponse.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      localDocumentsPresenter.view.showStatusMessage(documentResponse, str);
   }

}
