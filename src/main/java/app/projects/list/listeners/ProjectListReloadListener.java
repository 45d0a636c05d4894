/*
 * Pull-to-refresh handler that reloads the project list by calling the activity's loadJobs(false,
 * false) each time the user pulls.
 */
package app.projects.list.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

public final class ProjectListReloadListener implements PullToRefreshBase.OnRefreshListener
{

	public final ProjectListActivity activity;

	public ProjectListReloadListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase dialog)
	{
		activity.loadJobs(false, false);
	}
}
