package app.job.presenters;

import d.a.m.c_2;

public final class JobAttachedPredicate implements c_2 {

    public final JobPresenter presenter;

    public JobAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    /**
     * Ignores the job item; true only while the view is attached.
     */
    @Override
    public final boolean a(
            final Object jobResponse
    ) {
        return this.presenter.isViewAttached();
    }

}
