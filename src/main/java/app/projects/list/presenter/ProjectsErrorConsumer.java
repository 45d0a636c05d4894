/*
 * Error handler for the project list request. It hides progress if the request showed it, then
 * passes the error to the presenter's handleError with a project-list message and a retry action
 * that calls loadProjects again with the same arguments.
 */
package app.projects.list.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ProjectsErrorConsumer implements Consumer
{

	public final ProjectListPresenter presenter;
	public final Boolean showProgress;
	public final String projectCode;
	public final String description;
	public final Boolean archived;
	public final int pageIndex;
	public final String sortOrder;
	public final String status;

	public ProjectsErrorConsumer(
			ProjectListPresenter presenter,
			Boolean showProgress,
			String projectCode,
			String description,
			Boolean archived,
			int pageIndex,
			String sortOrder,
			String status
	)
	{
		this.presenter = presenter;
		this.showProgress = showProgress;
		this.projectCode = projectCode;
		this.description = description;
		this.archived = archived;
		this.pageIndex = pageIndex;
		this.sortOrder = sortOrder;
		this.status = status;
	}

	@Override
	public void accept(Object t)
	{
		// RxJava passes the error here as Object, so it is cast back to Throwable.
		Throwable error = (Throwable) t;
		if (showProgress)
		{
			presenter.view.hideProgress();
		}
		// The retry reuses showProgress, so a retried request shows and hides progress the same
		// way the first attempt did.
		presenter.handleError(
				error,
				R.string.projects_list_error,
				() -> presenter.loadProjects(
						showProgress,
						projectCode,
						description,
						archived,
						pageIndex,
						sortOrder,
						status
				)
		);
	}
}
