/*
 * Filter for the loaded links that passes them on only while the presenter's view is attached, so
 * LinksSuccess does not touch a detached view. The DocumentLinks value is cast but unused.
 */
package app.transactions.links.presenter;

import dravolin.documents.DocumentLinks;

import io.reactivex.functions.Predicate;

public final class LinksPredicate implements Predicate
{
   public final TransactionLinksPresenter presenter;

   public LinksPredicate(TransactionLinksPresenter transactionLinksPresenter)
   {
      presenter = transactionLinksPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      DocumentLinks documentLinks = (DocumentLinks) obj;
      return localTransactionLinksPresenter.isViewAttached();
   }

}
