/*
 * Success handler for the project list request. It hides progress when the request showed it, then
 * gives the page of jobs to the view along with a flag that is true when searchText is non-empty.
 */
package app.projects.list.presenter;

import app.jobs.JobPage;

import io.reactivex.functions.Consumer;

public final class ProjectsSuccessConsumer implements Consumer
{

	public final ProjectListPresenter presenter;
	public final Boolean showProgress;
	public final String searchText;

	public ProjectsSuccessConsumer(ProjectListPresenter presenter, Boolean showProgress, String searchText)
	{
		this.presenter = presenter;
		this.showProgress = showProgress;
		this.searchText = searchText;
	}

	@Override
	public void accept(Object t)
	{
		JobPage page = (JobPage) t;
		if (showProgress)
		{
			presenter.view.hideProgress();
		}
		// An empty string gives false, for example "" becomes searchIsActive=false. A null
		// searchText throws NullPointerException here.
		presenter.view.showProjectList(page, !searchText.isEmpty());
	}
}
