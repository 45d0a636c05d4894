package app.transactions.notes.create;

import d.a.m.c_2;

/**
 * Gate for the update request in NotesCreatePresenter; the emitted value itself is ignored.
 */
public final class NoteCreateActivePredicate implements c_2 {
   public final NotesCreatePresenter presenter;

   public NoteCreateActivePredicate(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean a(Object o) {
      return presenter.isViewAttached();
   }
}
