/*
 * Handles a failed link load by hiding progress and giving the error, a links message resource and
 * a retry action to the presenter.
 */
package app.job.presenters;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class JobLinksErrorHandler implements Consumer {

    public final JobPresenter presenter;
    public final String jobCode;

    public JobLinksErrorHandler(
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
        // Running the retry calls loadLinks with the stored jobCode, so the same request is issued
        // again.
        this.presenter.handleError(t, R.string.links_error, () -> this.presenter.loadLinks(this.jobCode));
    }

}
