/*
 * Filter for a purchase orders page that passes it on only while the presenter's view is attached.
 * The page is cast but not read, so a detached view gets no update.
 */
package app.transactions.lists.presenter;

import app.approval.PurchaseOrderRequest;

import io.reactivex.functions.Predicate;

public final class PurchaseOrdersPredicate implements Predicate
{
   public final DocumentsPresenter presenter;

   public PurchaseOrdersPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      PurchaseOrderRequest purchaseOrderRequest = (PurchaseOrderRequest) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
