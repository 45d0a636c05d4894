package app.transactions.notes.data;

import io.reactivex.functions.Predicate;

/**
 * Gate for the delete request; attachment state alone decides, the value is ignored.
 */
public final class NoteDeleteActivePredicate implements Predicate {
   public final NotesPresenter presenter;

   public NoteDeleteActivePredicate(NotesPresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean test(Object o) {
      return presenter.isViewAttached();
   }
}
