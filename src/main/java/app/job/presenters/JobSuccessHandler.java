package app.job.presenters;

import app.jobs.JobResponse;
import d.a.m.b_2;

public final class JobSuccessHandler implements b_2 {

    public final JobPresenter presenter;

    public JobSuccessHandler(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void a(
            final Object o
    ) {
        // The cast assumes a JobResponse; progress is hidden before the details are shown.
        final JobResponse response = (JobResponse) o;
        this.presenter.view.hideProgress();
        this.presenter.view.showDetails(response);
    }

}
