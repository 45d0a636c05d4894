package app.transactions.notes.create;

import d.a.m.c_2;

/**
 * Gate for the bulk create request; only attachment state matters, not the value.
 */
public final class NoteBulkCreateActivePredicate implements c_2 {
   public final NotesCreatePresenter presenter;

   public NoteBulkCreateActivePredicate(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean a(Object o) {
      return presenter.isViewAttached();
   }
}
