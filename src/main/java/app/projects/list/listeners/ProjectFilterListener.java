/*
 * Reacts to a status choice in the lookup popover. It stores the chosen status id and text on the
 * project list activity and reloads the jobs with that filter.
 */
package app.projects.list.listeners;

import app.ui.lookup.LookupPopover;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

public final class ProjectFilterListener implements LookupPopover.OnItemSelectedListener
{

	public final ProjectListActivity activity;

	public ProjectFilterListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String id, String text)
	{
		// The popover id must be a decimal integer string; otherwise Integer.valueOf throws
		// NumberFormatException.
		final Integer jobStatusId = Integer.valueOf(id);
		if (jobStatusId != activity.appliedFilterId)
		{
			activity.selectedFilterId = jobStatusId;
			activity.selectedFilterText = text;

			activity.loadJobs(
					false,
					true
			);
		}
	}
}
