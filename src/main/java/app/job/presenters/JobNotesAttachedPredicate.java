/*
 * Forwards loaded job notes only while the presenter's view is still attached; otherwise the
 * result is dropped before the success handler runs.
 */
package app.job.presenters;

import io.reactivex.functions.Predicate;

public final class JobNotesAttachedPredicate implements Predicate {

    public final JobPresenter presenter;

    public JobNotesAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(
            final Object orderNotes
    ) {
        return this.presenter.isViewAttached();
    }

}
