package app.transactions.notes.data;

import app.account.ledger.AccountNote;
import app.api.model.LookupCache;

import d.a.m.b_2;

/**
 * position is the unshifted list position from the click, not the adapter index.
 */
public final class NoteDeleteSuccessHandler implements b_2 {
   public final NotesPresenter presenter;
   public final AccountNote note;
   public final int position;

   public NoteDeleteSuccessHandler(NotesPresenter presenter, AccountNote note, int position) {
      this.presenter = presenter;
      this.note = note;
      this.position = position;
   }

   @Override
   public final void a(Object o) {
      presenter.view.hideProgress();
      // Drops the note from the shared edit object so it matches the server after deletion.
      LookupCache.INSTANCE.getMyTransactionEditObj().getNotes().remove(note);
      presenter.view.refreshNotes(position);
   }
}
