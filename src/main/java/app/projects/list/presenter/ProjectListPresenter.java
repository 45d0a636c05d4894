/*
 * Loads one page of projects for the list screen from the API service, filtered by code,
 * description, archived flag, sort order and status. The reactive chain delivers results on the
 * Android main thread and drops them when no view is attached (ProjectsFilter). What passes goes
 * to ProjectsSuccessConsumer, and errors go to ProjectsErrorConsumer. Each subscription is added
 * to the shared disposables so BasePresenter can dispose of it. Both consumers close the progress
 * indicator only when this call opened it.
 */
package app.projects.list.presenter;

import app.auth.flow.BasePresenter;
import app.projects.list.view.ProjectListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProjectListPresenter extends BasePresenter<ProjectListView>
{
    
    public ProjectListPresenter(ProjectListView view)
    {
        this.view = view;
    }

    public void loadProjects(
            Boolean showProgress,
            String projectCode,
            String description,
            Boolean archived,
            int pageIndex,
            String sortOrder,
            String status
    )
    {
        // showProgress is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed here.
        if(showProgress)
        {
            view.showProgress();
        }

        // The error consumer receives every query argument so its retry can repeat the identical
        // request. For example, a failed page 3 retries page 3, not page 1.
        disposables.add(
                getApiService().getProjects(
                        projectCode,
                        description,
                        archived,
                        pageIndex,
                        sortOrder,
                        status
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ProjectsFilter(ProjectListPresenter.this))
                .subscribe(
                        new ProjectsSuccessConsumer(
                                this,
                                showProgress,
                                sortOrder
                        ),
                        new ProjectsErrorConsumer(
                                this,
                                showProgress,
                                projectCode,
                                description,
                                archived,
                                pageIndex,
                                sortOrder,
                                status
                        )
                )
        );
    }

}
