package app.transactions.notes.create;

import io.reactivex.functions.Predicate;

/**
 * Gate for the update request in NotesCreatePresenter; the emitted value itself is ignored.
 */
public final class NoteCreateActivePredicate implements Predicate {
   public final NotesCreatePresenter presenter;

   public NoteCreateActivePredicate(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean test(Object o) {
      return presenter.isViewAttached();
   }
}
