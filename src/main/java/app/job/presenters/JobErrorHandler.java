/*
 * Handles a failed job load by hiding the progress indicator and handing the error to the
 * presenter with a message resource and a retry action.
 */
package app.job.presenters;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class JobErrorHandler implements Consumer {

    public final JobPresenter presenter;
    public final String jobCode;

    public JobErrorHandler(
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
        final Throwable error = (Throwable) o;
        this.presenter.view.hideProgress();
        // The retry lambda captures jobCode, so running it calls loadJob again with the same code
        // that failed.
        this.presenter.handleError(error, R.string.project_error, () -> this.presenter.loadJob(this.jobCode));
    }

}
