/*
 * View contract for the project list screen: it receives one page of jobs and a flag saying
 * whether a search is active.
 */
package app.projects.list.view;

import app.auth.flow.MvpView;
import app.jobs.JobPage;

public interface ProjectListView extends MvpView
{
    void showProjectList(JobPage response, boolean searchIsActive);
}
