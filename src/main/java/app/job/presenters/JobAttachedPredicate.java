/*
 * Passes a loaded job downstream only while the presenter reports its view attached; otherwise the
 * result is dropped before reaching the success handler.
 */
package app.job.presenters;

import io.reactivex.functions.Predicate;

public final class JobAttachedPredicate implements Predicate {

    public final JobPresenter presenter;

    public JobAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(
            final Object jobResponse
    ) {
        return this.presenter.isViewAttached();
    }

}
