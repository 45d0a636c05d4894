package app.transactions.notes.data;

import com.belvarix.android.R;

import d.a.m.b_2;

/**
 * text is kept only so the retry can reload notes for the same reference.
 */
public final class NotesLoadErrorHandler implements b_2 {
   public final NotesPresenter presenter;
   public final String text;

   public NotesLoadErrorHandler(NotesPresenter presenter, String text) {
      this.presenter = presenter;
      this.text = text;
   }

   @Override
   public final void a(Object o) {
      Throwable error = (Throwable) o;
      presenter.view.hideProgress();
      presenter.handleError(error, R.string.notes_error, () -> presenter.loadNotes(text));
   }
}
