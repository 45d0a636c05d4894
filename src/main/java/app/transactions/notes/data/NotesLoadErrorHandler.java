/*
 * Error callback for loading notes; it hides progress and reports the failure with the notes error
 * message.
 */
package app.transactions.notes.data;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NotesLoadErrorHandler implements Consumer {
   public final NotesPresenter presenter;
   public final String text;

   public NotesLoadErrorHandler(NotesPresenter presenter, String text) {
      this.presenter = presenter;
      this.text = text;
   }

   @Override
   public final void accept(Object o) {
      Throwable error = (Throwable) o;
      presenter.view.hideProgress();
      // The retry lambda reloads with the same text.
      presenter.handleError(error, R.string.notes_error, () -> presenter.loadNotes(text));
   }
}
