package app.job.presenters;

import app.auth.flow.BasePresenter;
import app.projects.details.view.ProjectDetailsView;

/**
 * Project Details Presenter.
 */
public class JobPresenter extends BasePresenter<ProjectDetailsView> {

    public JobPresenter(
            final ProjectDetailsView view
    ) {
        super();
        this.view = view;
    }

    /**
     * Loads job using API.
     */
    public void loadJob(
            final String jobCode
    ) {
        // Each load here shows progress; its success and error handlers both hide it.
        this.view.showProgress();

        this.disposables.c(this.getApiService().getJob(jobCode)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new JobAttachedPredicate(this))
                .c(new JobSuccessHandler(this),
                        new JobErrorHandler(this, jobCode))
        );
    }

    /**
     * Loads job links using API.
     */
    public void loadLinks(
            final String jobCode
    ) {
        this.view.showProgress();
        // The error handler keeps only the job code; a retry reloads links under this same fixed
        // record type.
        final String recordType = "Job";

        this.disposables.c(this.getApiService().getLinksList(
                jobCode,
                recordType)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new JobLinksAttachedPredicate(this))
                .c(new JobLinksSuccessHandler(this),
                        new JobLinksErrorHandler(this, jobCode))
        );
    }

    /**
     * Loads job notes using API.
     */
    public void loadNotes(
            final String jobCode
    ) {
        this.view.showProgress();

        // Every call uses the same fixed record type, "Dated" and true, so a retry sends an
        // identical request.
        this.disposables.c(this.getApiService().getNotes(
                "Job",
                jobCode,
                "Dated",
                true)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new JobNotesAttachedPredicate(this))
                .c(new JobNotesSuccessHandler(this),
                        new JobNotesErrorHandler(this, jobCode))
        );
    }

}
