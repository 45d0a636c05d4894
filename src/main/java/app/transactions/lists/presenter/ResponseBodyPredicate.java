package app.transactions.lists.presenter;

import d.a.m.c_2;
import okhttp3.ResponseBody;

/**
 * Returns whether the view is still attached. The response body is only cast, never read.
 */
public final class ResponseBodyPredicate implements c_2
{
   public final DocumentsPresenter presenter;

   public ResponseBodyPredicate(DocumentsPresenter documentsPresenter)
   {
      this.presenter = documentsPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = this.presenter;
      ResponseBody responseBody = (ResponseBody) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
