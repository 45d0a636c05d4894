/*
 * Success callback for deleteNote: it hides progress, drops the note from the transaction cached
 * in LookupCache, then asks the view to refresh the deleted row's position.
 */
package app.transactions.notes.data;

import app.account.ledger.AccountNote;
import app.api.model.LookupCache;

import io.reactivex.functions.Consumer;

public final class NoteDeleteSuccessHandler implements Consumer {
   public final NotesPresenter presenter;
   public final AccountNote note;
   public final int position;

   public NoteDeleteSuccessHandler(NotesPresenter presenter, AccountNote note, int position) {
      this.presenter = presenter;
      this.note = note;
      this.position = position;
   }

   @Override
   public final void accept(Object o) {
      presenter.view.hideProgress();
      // If the note is not in the cached list, remove leaves the list unchanged.
      LookupCache.INSTANCE.getMyTransactionEditObj().getNotes().remove(note);
      presenter.view.refreshNotes(position);
   }
}
