package app.transactions.lists.presenter;

import app.approval.PurchaseOrderRequest;

import d.a.m.c_2;

/**
 * Returns whether the view is still attached. The purchase order response is only cast, never
 * read.
 */
public final class PurchaseOrdersPredicate implements c_2
{
   public final DocumentsPresenter presenter;

   public PurchaseOrdersPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      PurchaseOrderRequest purchaseOrderRequest = (PurchaseOrderRequest) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
