package app.transactions.links.presenter;

import d.a.m.c_2;
import okhttp3.ResponseBody;

/**
 * Returns whether the view is still attached. The response body is only cast, never read.
 */
public final class DeleteLinkPredicate implements c_2
{
   public final TransactionLinksPresenter presenter;

   public DeleteLinkPredicate(TransactionLinksPresenter transactionLinksPresenter)
   {
      presenter = transactionLinksPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      ResponseBody responseBody = (ResponseBody) obj;
      return localTransactionLinksPresenter.isViewAttached();
   }

}
