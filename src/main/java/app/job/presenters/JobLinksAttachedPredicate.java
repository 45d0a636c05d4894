package app.job.presenters;

import d.a.m.c_2;

public final class JobLinksAttachedPredicate implements c_2 {

    public final JobPresenter presenter;

    public JobLinksAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    /**
     * Ignores the item; true only while the view is attached.
     */
    @Override
    public final boolean a(
            final Object links
    ) {
        return this.presenter.isViewAttached();
    }

}
