/*
 * Callback contract for the project details screen: on top of MvpView, a presenter hands it the
 * job details, a list of phase notes and a list of links.
 */
package app.projects.details.view;

import app.auth.flow.MvpView;
import app.api.model.Link;
import app.account.ledger.AccountNote;
import app.jobs.JobResponse;

import java.util.ArrayList;
import java.util.List;

public interface ProjectDetailsView extends MvpView
{
    void showDetails(JobResponse response);
    void showPhases(List<AccountNote> response);
    void showItems(ArrayList<Link> response);
}
