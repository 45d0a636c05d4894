package app.transactions.notes.data;

import d.a.m.c_2;

/**
 * Gate for the delete request; attachment state alone decides, the value is ignored.
 */
public final class NoteDeleteActivePredicate implements c_2 {
   public final NotesPresenter presenter;

   public NoteDeleteActivePredicate(NotesPresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean a(Object o) {
      return presenter.isViewAttached();
   }
}
