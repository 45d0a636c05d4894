/*
 * Turns a loaded TransactionDetails into Link rows for the link list view. It first records the
 * details on the presenter and hides progress for a refreshed load. It then maps each source into
 * Link objects and shows the whole list in one call. A null result yields an empty list, which is
 * still shown.
 */
package app.drills.presenter;

import dravolin.documents.DocumentArchive;
import dravolin.documents.DravolinLink;
import dravolin.documents.TransactionDetails;
import app.model.account.DravolinDocument;
import app.api.model.Link;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds one flat link list in a fixed order: source document, matched transactions, Dravolin
 * links, then EDM archive entries.
 */
public final class DrillsLoadedConsumer implements Consumer {
    public final DrillsPresenter presenter;
    public final boolean refresh;

    public DrillsLoadedConsumer(DrillsPresenter drillsPresenter, boolean refresh) {
        this.presenter = drillsPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        TransactionDetails transactionDetails = (TransactionDetails) obj;
        // This is stored before anything else, even when the result is null, so the presenter's
        // details reflect the latest delivered load.
        presenter.details = transactionDetails;
        if (refresh) {
            presenter.view.hideProgress();
        }
        // Example: a document, two matches, one Dravolin link and no EDM entries give four rows:
        // Transaction, Match, Match, then the link's own type name.
        ArrayList<Link> arrayList = new ArrayList<>();
        if (transactionDetails != null) {
            Link link;
            // A missing source document only omits that row; the other sections are still built.
            if (transactionDetails.getDocument() != null) {
                link = new Link();
                link.LinkType = "Transaction";
                link.Description = "Source Document";
                link.OurRef = transactionDetails.getDocument().getThOurRef();
                link.User = transactionDetails.getDocument().getThUserField1();
                link.Date = transactionDetails.getDocument().getThTransDate();
                arrayList.add(link);
            }
            // Precondition: getMatching, getDravolinLinks and getEdmLinks must return non-null
            // collections, because each is iterated without a check.
            Iterator it = transactionDetails.getMatching().iterator();
            while (it.hasNext()) {
                DravolinDocument.TransactionHeader transactionHeader = (DravolinDocument.TransactionHeader) it.next();
                link = new Link();
                link.LinkType = "Match";
                // Match rows use the company as their description and carry no line number, file
                // name or BLOB.
                link.Description = transactionHeader.getAcCompany();
                link.User = transactionHeader.getThUserField1();
                link.OurRef = transactionHeader.getThOurRef();
                link.Date = transactionHeader.getThTransDate();
                arrayList.add(link);
            }
            Iterator it2 = transactionDetails.getDravolinLinks().iterator();
            while (it2.hasNext()) {
                DravolinLink dravolinLink = (DravolinLink) it2.next();
                // Dravolin links take their type name from the link itself. They are the only
                // links with a file name, time and object type.
                Link link2 = new Link();
                link2.LinkType = dravolinLink.getObjectTypeName();
                link2.LinkLineNo = dravolinLink.getLinkLineNo();
                link2.Description = dravolinLink.getLkDescription();
                link2.User = dravolinLink.getLkUser();
                link2.Date = dravolinLink.getLkDate();
                link2.OurRef = dravolinLink.getThOurRef();
                link2.LinkFileName = dravolinLink.getLkFileName();
                link2.Time = dravolinLink.getLkTime();
                link2.LinkObjectType = dravolinLink.getLkObjectType();
                arrayList.add(link2);
            }
            Iterator it3 = transactionDetails.getEdmLinks().iterator();
            while (it3.hasNext()) {
                DocumentArchive documentArchive = (DocumentArchive) it3.next();
                Link link3 = new Link();
                // EDM rows store the archive revision in LinkLineNo, and only they carry a BLOB.
                link3.LinkLineNo = documentArchive.getRevision();
                link3.LinkType = "EDM";
                link3.Description = documentArchive.getDescription();
                link3.User = documentArchive.getArchiveUser();
                link3.Date = documentArchive.getArchiveDate();
                link3.BLOB = documentArchive.getBLOB();
                arrayList.add(link3);
            }
        }
        // The view is called even when the list is empty.
        presenter.view.showLinks(arrayList);
    }
}
