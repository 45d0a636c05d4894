package app.transactions.notes.create;

import d.a.m.b_2;

/**
 * Runs after a single note update succeeds; the result value is ignored.
 */
public final class NoteCreateSuccessHandler implements b_2 {
   public final NotesCreatePresenter presenter;

   public NoteCreateSuccessHandler(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(Object o) {
      presenter.view.hideProgress();
      presenter.view.onNoteSaved();
   }
}
