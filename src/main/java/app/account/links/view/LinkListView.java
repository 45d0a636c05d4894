/*
 * View contract with a single callback that receives a ready list of Link entries.
 */
package app.account.links.view;

import app.auth.flow.MvpView;
import app.api.model.Link;

import java.util.ArrayList;

public interface LinkListView extends MvpView {
    void showLinks(ArrayList<Link> linksList);

}
