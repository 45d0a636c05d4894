/*
 * Success callback for updateNote: it hides progress, then tells the view the note was saved; the
 * response value is ignored.
 */
package app.transactions.notes.create;

import io.reactivex.functions.Consumer;

public final class NoteCreateSuccessHandler implements Consumer {
   public final NotesCreatePresenter presenter;

   public NoteCreateSuccessHandler(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object o) {
      presenter.view.hideProgress();
      presenter.view.onNoteSaved();
   }
}
