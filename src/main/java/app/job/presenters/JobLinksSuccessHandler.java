/*
 * Turns a document-links response into one list of Link objects for the view. Archive entries and
 * the other linked records arrive as separate collections, are mapped to the same Link type, and
 * are then shown together.
 */
package app.job.presenters;

import android.text.TextUtils;

import app.api.model.Link;
import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentLinks;
import dravolin.documents.DravolinLink;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class JobLinksSuccessHandler implements Consumer {

    public final JobPresenter presenter;

    public JobLinksSuccessHandler(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final DocumentLinks response = (DocumentLinks) o;
        this.presenter.view.hideProgress();

        // Create new collection of the type Link.
        final ArrayList<Link> links = new ArrayList<>();
        final String myRecType = "Job";
        TextUtils.isEmpty(myRecType);

        // Adds EDM links to the collection.
        for (final DocumentArchive item : response.getEdmLinks()) {
            // Archive entries fill only the BLOB, description and user fields, and their type is
            // fixed to "EDM" rather than read from the item.
            final Link edmLink = new Link();
            edmLink.LinkType = "EDM";
            edmLink.BLOB = item.getBLOB();
            edmLink.Description = item.getDescription();
            edmLink.User = item.getArchiveUser();
            links.add(edmLink);
        }

        // Adds the remaining links separately, if any.
        if (!response.getDravolinLinks().isEmpty()) {
            for (final DravolinLink item : response.getDravolinLinks()) {
                // For these entries the link type comes from each item's object type name, and
                // line number, date, time, object type and file name are copied as well.
                final Link ledgerLink = new Link();
                ledgerLink.LinkType = item.getObjectTypeName();
                ledgerLink.LinkLineNo = item.getLinkLineNo();
                ledgerLink.Description = item.getLkDescription();
                ledgerLink.User = item.getLkUser();
                ledgerLink.Date = item.getLkDate();
                ledgerLink.LinkObjectType = item.getLkObjectType();
                ledgerLink.LinkFileName = item.getLkFileName();
                ledgerLink.Time = item.getLkTime();
                links.add(ledgerLink);
            }
        }

        // Archive entries come first and the other links follow in response order. For example, 2
        // archive items and 3 other links give 5 rows, with the archive items at positions 0 and
        // 1.
        this.presenter.view.showItems(links);
    }

}
