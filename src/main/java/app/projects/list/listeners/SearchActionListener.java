/*
 * Runs a project search when the keyboard's Search action fires, replacing the current job list
 * with fresh results.
 */
package app.projects.list.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener
{

	public final ProjectListActivity activity;

	public SearchActionListener(ProjectListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		// Only IME_ACTION_SEARCH is consumed. Returning false for any other action leaves it to
		// the default editor handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			// The old jobs are cleared first so the new results replace the list instead of being
			// appended to it.
			activity.jobs.clear();

			activity.loadJobs(
					false,
					true
			);

			handled = true;
		}
		return handled;
	}
}
