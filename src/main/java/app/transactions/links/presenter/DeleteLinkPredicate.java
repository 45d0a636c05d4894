/*
 * Filter for the delete response that passes it on only while the presenter's view is attached.
 * The response body is cast but never read, so a detached view gets no success update.
 */
package app.transactions.links.presenter;

import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;

public final class DeleteLinkPredicate implements Predicate
{
   public final TransactionLinksPresenter presenter;

   public DeleteLinkPredicate(TransactionLinksPresenter transactionLinksPresenter)
   {
      presenter = transactionLinksPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      ResponseBody responseBody = (ResponseBody) obj;
      return localTransactionLinksPresenter.isViewAttached();
   }

}
