package app.transactions.lists.presenter;

import app.approval.PurchaseQuoteRequest;

import d.a.m.c_2;

/**
 * Returns whether the view is still attached. The quote response is only cast, never read.
 */
public final class PurchaseQuotesPredicate implements c_2
{
   public final DocumentsPresenter presenter;

   public PurchaseQuotesPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      PurchaseQuoteRequest purchaseQuoteRequest = (PurchaseQuoteRequest) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
