/*
 * Success callback for the batch creation in createNotes: it hides progress, then tells the view
 * the notes changed.
 */
package app.transactions.notes.create;

import io.reactivex.functions.Consumer;

public final class NoteCreateFinishHandler implements Consumer {
   public final NotesCreatePresenter presenter;

   public NoteCreateFinishHandler(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object o) {
      presenter.view.hideProgress();
      presenter.view.onNotesChanged();
   }
}
