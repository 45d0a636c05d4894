/*
 * Lets fetched job links through only while the presenter's view is attached, so a detached screen
 * receives no link update.
 */
package app.job.presenters;

import io.reactivex.functions.Predicate;

public final class JobLinksAttachedPredicate implements Predicate {

    public final JobPresenter presenter;

    public JobLinksAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(
            final Object links
    ) {
        return this.presenter.isViewAttached();
    }

}
