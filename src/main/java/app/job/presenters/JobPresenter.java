/*
 * Loads a job, its links and its notes through the API service and feeds each result to a
 * project-details view. Each load shows progress, subscribes with a view-attached filter plus a
 * success and an error handler, and stores the subscription in the inherited disposables. The
 * handlers hide progress again, and each error handler can retry the load that failed.
 */
package app.job.presenters;

import app.auth.flow.BasePresenter;
import app.projects.details.view.ProjectDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Project Details Presenter.
 */
public class JobPresenter extends BasePresenter<ProjectDetailsView> {

    /**
     * The view is assigned straight after the base constructor runs, so every load and handler
     * reaches the view through this field.
     */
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
        // Progress is shown before the request; the success or error handler hides it once a
        // result or failure arrives on the main thread.
        this.view.showProgress();

        // Because observeOn comes before filter and subscribe, the attachment check and both
        // handlers run on the Android main thread. Keeping the subscription in disposables lets
        // the base presenter hold on to it.
        this.disposables.add(this.getApiService().getJob(jobCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new JobAttachedPredicate(this))
                .subscribe(new JobSuccessHandler(this),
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
        // The record type "Job" is sent with the job code to choose which record's links are
        // returned.
        final String recordType = "Job";

        this.disposables.add(this.getApiService().getLinksList(
                jobCode,
                recordType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new JobLinksAttachedPredicate(this))
                .subscribe(new JobLinksSuccessHandler(this),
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

        // The notes request passes the record type "Job", the job code, "Dated" and true as its
        // four arguments, in the order the API service expects.
        this.disposables.add(this.getApiService().getNotes(
                "Job",
                jobCode,
                "Dated",
                true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new JobNotesAttachedPredicate(this))
                .subscribe(new JobNotesSuccessHandler(this),
                        new JobNotesErrorHandler(this, jobCode))
        );
    }

}
