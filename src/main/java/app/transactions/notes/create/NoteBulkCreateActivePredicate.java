package app.transactions.notes.create;

import io.reactivex.functions.Predicate;

/**
 * Gate for the bulk create request; only attachment state matters, not the value.
 */
public final class NoteBulkCreateActivePredicate implements Predicate {
   public final NotesCreatePresenter presenter;

   public NoteBulkCreateActivePredicate(NotesCreatePresenter presenter) {
      this.presenter = presenter;
   }

   // Results are only passed on while the view is still attached.
   @Override
   public final boolean test(Object o) {
      return presenter.isViewAttached();
   }
}
