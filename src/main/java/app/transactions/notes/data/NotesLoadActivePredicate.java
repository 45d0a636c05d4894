package app.transactions.notes.data;

import io.reactivex.functions.Predicate;

/**
 * Gate for the notes load request; the emitted value itself is ignored.
 */
public final class NotesLoadActivePredicate implements Predicate {
   public final NotesPresenter presenter;

   public NotesLoadActivePredicate(NotesPresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean test(Object o) {
      return presenter.isViewAttached();
   }
}
