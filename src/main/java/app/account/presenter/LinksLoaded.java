/*
 * Turns the DocumentLinks response into one flat list of Link rows and passes it to showLinks
 * after hiding progress. The rows come in a fixed order: a statement row for customers only, then
 * one row per archive entry tagged "EDM", then one row per object link tagged with its object type
 * name. A customer with two archive entries and one object link gets four rows: statement, EDM,
 * EDM, object link. A supplier with the same data gets three.
 */
package app.account.presenter;

import android.text.TextUtils;

import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentLinks;
import dravolin.documents.DravolinLink;
import app.api.model.Link;
import app.orders.view.OrdersListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class LinksLoaded implements Consumer {
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public LinksLoaded(AccountPresenter presenter, boolean isCustomer) {
        this.presenter = presenter;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        DocumentLinks documentLinks = (DocumentLinks) o;
        OrdersListView view = presenter.view;
        view.hideProgress();
        String accountType = this.isCustomer ? "Customer" : "Supplier";
        OrdersListView ordersListView = view;
        ArrayList<Link> linksList = new ArrayList<>();
        // Customers get a statement entry ahead of their document links
        if (!TextUtils.isEmpty(accountType) && accountType.equals("Customer")) {
            Link link = new Link();
            link.Description = "Statement";
            link.LinkType = "Customer Statement";
            linksList.add(link);
        }
        // Both lists are iterated with no null check, so the response must supply them, even if
        // empty.
        for (DocumentArchive documentArchive : documentLinks.getEdmLinks()) {
            Link link2 = new Link();
            link2.LinkType = "EDM";
            link2.BLOB = documentArchive.getBLOB();
            link2.Description = documentArchive.getDescription();
            link2.User = documentArchive.getArchiveUser();
            linksList.add(link2);
        }
        if (!documentLinks.getDravolinLinks().isEmpty()) {
            for (DravolinLink objectLink : documentLinks.getDravolinLinks()) {
                Link link3 = new Link();
                link3.LinkType = objectLink.getObjectTypeName();
                link3.LinkLineNo = objectLink.getLinkLineNo();
                link3.Description = objectLink.getLkDescription();
                link3.User = objectLink.getLkUser();
                link3.Date = objectLink.getLkDate();
                link3.LinkObjectType = objectLink.getLkObjectType();
                link3.LinkFileName = objectLink.getLkFileName();
                link3.Time = objectLink.getLkTime();
                linksList.add(link3);
            }
        }
        ordersListView.showLinks(linksList);
    }
}
