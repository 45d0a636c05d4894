package app.transactions.lists.presenter;

import app.model.account.DravolinDocument;

import io.reactivex.functions.Predicate;

/**
 * Returns whether the view is still attached. The DravolinDocument is only cast, never read.
 */
public final class ListPredicate implements Predicate
{
   public final DocumentsPresenter presenter;

   public ListPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean test(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      DravolinDocument documentResponse = (DravolinDocument) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
