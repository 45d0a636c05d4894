/*
 * Success callback for loadNotes: stores the returned notes on the transaction cached in
 * LookupCache, the list the delete success handler later removes from, then shows them.
 */
package app.transactions.notes.data;

import app.account.ledger.OrderNotes;
import app.api.model.LookupCache;

import io.reactivex.functions.Consumer;

public final class NotesLoadSuccessHandler implements Consumer {
   public final NotesPresenter presenter;

   public NotesLoadSuccessHandler(NotesPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object o) {
      OrderNotes orderNotes = (OrderNotes) o;
      // The cache is filled before the view receives the list.
      LookupCache.INSTANCE.getMyTransactionEditObj().setNotes(orderNotes.getNotes());
      presenter.view.hideProgress();
      presenter.view.loadNotes(orderNotes.getNotes());
   }
}
