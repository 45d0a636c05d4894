/*
 * Click handler that closes the project list screen, returning RESULT_OK with an empty Intent to
 * whichever activity started it.
 */
package app.projects.list.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

public final class CloseClickListener implements View.OnClickListener
{

	public final ProjectListActivity activity;

	public CloseClickListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The result is set before finish() so the caller receives it when this activity ends.
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}
}
