/*
 * View contract for the links screen: show a list of links, or remove one row by index.
 */
package app.transactions.links.view;

import app.auth.flow.MvpView;
import app.api.model.Link;

import java.util.List;

public interface TransactionLinksView extends MvpView
{
   void showLinks(List<Link> linksList);

   void removeLinkAt(int i);
}
