package app.job.presenters;

import d.a.m.c_2;

public final class JobNotesAttachedPredicate implements c_2 {

    public final JobPresenter presenter;

    public JobNotesAttachedPredicate(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    /**
     * Ignores the notes item; true only while the presenter's view is attached.
     */
    @Override
    public final boolean a(
            final Object orderNotes
    ) {
        return this.presenter.isViewAttached();
    }

}
