package app.transactions.links.presenter;

import dravolin.documents.DocumentLinks;

import d.a.m.c_2;

/**
 * Returns whether the presenter's view is still attached. The loaded links are only cast, never
 * read.
 */
public final class LinksPredicate implements c_2
{
   public final TransactionLinksPresenter presenter;

   public LinksPredicate(TransactionLinksPresenter transactionLinksPresenter)
   {
      presenter = transactionLinksPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      DocumentLinks documentLinks = (DocumentLinks) obj;
      return localTransactionLinksPresenter.isViewAttached();
   }

}
