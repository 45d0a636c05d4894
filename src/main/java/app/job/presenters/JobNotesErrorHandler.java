/*
 * Handles a failed notes load by hiding progress and giving the error, a notes message resource
 * and a retry action to the presenter.
 */
package app.job.presenters;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class JobNotesErrorHandler implements Consumer {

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
    public final void accept(
            final Object o
    ) {
        final Throwable t = (Throwable) o;
        this.presenter.view.hideProgress();
        // The retry reruns loadNotes with the captured jobCode, so the same request is repeated.
        this.presenter.handleError(t, R.string.notes_error, () -> this.presenter.loadNotes(this.jobCode));
    }

}
