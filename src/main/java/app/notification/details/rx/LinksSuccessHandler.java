/*
 * Turns a DocumentLinks response into the flat list of Link entries that the notification screen
 * shows. Dravolin links come first in their received order, then EDM archive entries. For four
 * record types, a details entry is placed in front of all of them. Progress is hidden before the
 * list is built, and showLinks always receives a list, possibly empty.
 */
package app.notification.details.rx;

import app.api.model.Link;
import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentLinks;
import dravolin.documents.DravolinLink;
import app.notification.details.view.NotificationView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class LinksSuccessHandler implements Consumer<DocumentLinks> {
    public final NotificationPresenter presenter;
    public final String objectType, objectCode;

    /**
     * Takes type before code, unlike LinksErrorHandler; loadLinks passes them in this order.
     */
    public LinksSuccessHandler(NotificationPresenter presenter, String objectType, String objectCode) {
        this.presenter = presenter;
        this.objectType = objectType;
        this.objectCode = objectCode;
    }

    @Override
    public final void accept(DocumentLinks links) {
        String objectType = this.objectType, objectCode = this.objectCode;
        ((NotificationView) presenter.view).hideProgress();
        ArrayList<Link> linksArray = new ArrayList<>();
        // A null response still reaches showLinks, holding at most the details entry added below.
        if (links != null) {
            for (DravolinLink link : links.getDravolinLinks()) {
                Link lnk = new Link();
                lnk.LinkType = link.getObjectTypeName();
                lnk.LinkLineNo = link.getLinkLineNo();
                lnk.Description = link.getLkDescription();
                lnk.User = link.getLkUser();
                lnk.LinkObjectType = link.getLkObjectType();
                lnk.LinkFileName = link.getLkFileName();
                lnk.Date = link.getLkDate();
                lnk.Time = link.getLkTime();

                linksArray.add(lnk);
            }
            for (DocumentArchive archive : links.getEdmLinks()) {
                // EDM entries use the archive revision as the line number and carry the BLOB; file
                // name, object type and time are not set for them.
                Link link2 = new Link();
                link2.LinkType = "EDM";
                link2.LinkLineNo = archive.getRevision();
                link2.Description = archive.getDescription();
                link2.User = archive.getArchiveUser();
                link2.Date = archive.getArchiveDate();
                link2.BLOB = archive.getBLOB();

                linksArray.add(link2);
            }
        }

        // Record types with a details screen get an extra entry at the top
        String description = null;
        // Worked example: type Job with code J100 gives "J100 - Job Details", while type Customer
        // gives "Customer - Account Details" with no code. Any other type gets no extra entry.
        if (objectType.equals("Customer") ||
                objectType.equals("Supplier") ||
                objectType.equals("Stock") ||
                objectType.equals("Job")) {
            if (objectType.equals("Customer") ||
                    objectType.equals("Supplier")) {
                description = objectType + " - Account Details";
            } else {
                description = objectCode + " - " + objectType + " Details";
            }
            Link linkCategory = new Link(objectType, description);
            // Index 0 puts the entry ahead of every loaded link.
            linksArray.add(0, linkCategory);
        }
        ((NotificationView) presenter.view).showLinks(linksArray);
    }
}
