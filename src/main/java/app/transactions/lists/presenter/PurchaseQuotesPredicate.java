/*
 * Filter for a purchase quotes page that passes it on only while the presenter's view is attached.
 * The page is cast but not read, so a detached view gets no update.
 */
package app.transactions.lists.presenter;

import app.approval.PurchaseQuoteRequest;

import io.reactivex.functions.Predicate;

public final class PurchaseQuotesPredicate implements Predicate
{
   public final DocumentsPresenter presenter;

   public PurchaseQuotesPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      PurchaseQuoteRequest purchaseQuoteRequest = (PurchaseQuoteRequest) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
