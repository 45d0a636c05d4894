package app.job.presenters;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class JobNotesErrorHandler implements b_2 {

    public final JobPresenter presenter;
    public final String jobCode;

    public JobNotesErrorHandler(
            final JobPresenter presenter,
            final String jobCode
    ) {
        this.presenter = presenter;
        this.jobCode = jobCode;
    }

    @Override
    public final void a(
            final Object o
    ) {
        final Throwable t = (Throwable) o;
        // Progress is hidden before error handling; the retry reloads notes for the same job code.
        this.presenter.view.hideProgress();
        this.presenter.handleError(t, R.string.notes_error, () -> this.presenter.loadNotes(this.jobCode));
    }

}
