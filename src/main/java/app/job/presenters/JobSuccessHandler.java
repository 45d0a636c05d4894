/*
 * Takes a loaded job response, hides the progress indicator and gives the response to the view's
 * showDetails.
 */
package app.job.presenters;

import app.jobs.JobResponse;
import io.reactivex.functions.Consumer;

public final class JobSuccessHandler implements Consumer {

    public final JobPresenter presenter;

    public JobSuccessHandler(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final JobResponse response = (JobResponse) o;
        this.presenter.view.hideProgress();
        this.presenter.view.showDetails(response);
    }

}
