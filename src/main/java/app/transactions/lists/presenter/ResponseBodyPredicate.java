/*
 * Filter for the document delete response that passes it on only while the presenter's view is
 * attached. The response body is cast but not read.
 */
package app.transactions.lists.presenter;

import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;

public final class ResponseBodyPredicate implements Predicate
{
   public final DocumentsPresenter presenter;

   public ResponseBodyPredicate(DocumentsPresenter documentsPresenter)
   {
      this.presenter = documentsPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = this.presenter;
      ResponseBody responseBody = (ResponseBody) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
