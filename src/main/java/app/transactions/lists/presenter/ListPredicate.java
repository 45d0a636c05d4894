package app.transactions.lists.presenter;

import com.mobile.app.data.api.DocumentResponse;

import d.a.m.c_2;

/**
 * Returns whether the view is still attached. The DocumentResponse is only cast, never read.
 */
public final class ListPredicate implements c_2
{
   public final DocumentsPresenter presenter;

   public ListPredicate(DocumentsPresenter documentsPresenter)
   {
      presenter = documentsPresenter;
   }

   @Override
   public final boolean a(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      DocumentResponse documentResponse = (DocumentResponse) obj;
      return localDocumentsPresenter.isViewAttached();
   }
}
