/*
 * Error callback for the single note update request; it hides progress and reports the failure
 * using the note creation error message.
 */
package app.transactions.notes.create;

import app.account.ledger.AccountNote;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NoteCreateErrorHandler implements Consumer {
   public final NotesCreatePresenter presenter;
   public final AccountNote note;
   public final String text;

   public NoteCreateErrorHandler(NotesCreatePresenter presenter, AccountNote note, String text) {
      this.presenter = presenter;
      this.note = note;
      this.text = text;
   }

   @Override
   public final void accept(Object o) {
      Throwable error = (Throwable) o;
      presenter.view.hideProgress();
      // The retry lambda calls updateNote, not createNotes, with the captured note and text.
      presenter.handleError(error, R.string.note_create_error, () -> presenter.updateNote(note, text));
   }
}
