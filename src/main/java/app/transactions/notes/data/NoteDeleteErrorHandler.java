/*
 * Error callback for a note delete request; it hides progress and reports the failure with the
 * links delete error message.
 */
package app.transactions.notes.data;

import app.account.ledger.AccountNote;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NoteDeleteErrorHandler implements Consumer {
   public final NotesPresenter presenter;
   public final AccountNote note;
   public final String text;
   public final int position;

   public NoteDeleteErrorHandler(NotesPresenter presenter, AccountNote note, String text, int position) {
      this.presenter = presenter;
      this.note = note;
      this.text = text;
      this.position = position;
   }

   @Override
   public final void accept(Object o) {
      Throwable error = (Throwable) o;
      presenter.view.hideProgress();
      // The retry lambda reruns deleteNote with the same note, text and list position, so a retry
      // targets the same row.
      presenter.handleError(error, R.string.links_delete_error, () -> presenter.deleteNote(note, text, position));
   }
}
