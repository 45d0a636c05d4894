package app.transactions.notes.create;

import d.a.m.b_2;

/**
 * Runs after bulk creation succeeds; the view gets onNotesChanged, not onNoteSaved.
 */
public final class NoteCreateFinishHandler implements b_2 {
   public final NotesCreatePresenter presenter;

   public NoteCreateFinishHandler(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(Object o) {
      presenter.view.hideProgress();
      presenter.view.onNotesChanged();
   }
}
