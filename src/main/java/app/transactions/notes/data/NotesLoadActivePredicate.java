package app.transactions.notes.data;

import d.a.m.c_2;

/**
 * Gate for the notes load request; the emitted value itself is ignored.
 */
public final class NotesLoadActivePredicate implements c_2 {
   public final NotesPresenter presenter;

   public NotesLoadActivePredicate(NotesPresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean a(Object o) {
      return presenter.isViewAttached();
   }
}
