/*
 * Click handler that only hides the soft keyboard for the project list activity; it changes no
 * filter state and loads nothing.
 */
package app.projects.list.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

public final class ProjectListFilterClickListener implements View.OnClickListener
{

	public final ProjectListActivity activity;

	public ProjectListFilterClickListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.hideKeyboard(activity);
	}
}
