package app.projects.list.listeners;

import c.e.a.a.d_2;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

/**
 * Reloads the job list with both loadJobs flags false when the dialog invokes this callback.
 */
public final class ProjectListReloadListener implements d_2.f_2
{

	public final ProjectListActivity activity;

	public ProjectListReloadListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(d_2 dialog)
	{
		activity.loadJobs(false, false);
	}
}
