/*
 * Rx success handler that turns a TransactionDetails result into the Link list shown by the view,
 * then passes the same details to the view. Progress is hidden first; each section maps different
 * source fields onto the shared Link fields, and any notes are attached to the first link only. A
 * null result yields an empty list with no notes, and showNotificationDetails still receives null.
 */
package app.notification.details.rx;

import app.api.model.Link;
import app.api.model.LinkNote;
import app.model.account.DravolinDocument;
import app.notification.details.view.NotificationView;
import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentNote;
import dravolin.documents.DravolinLink;
import dravolin.documents.TransactionDetails;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Flattens TransactionDetails into one Link list in a fixed order: source document, matching
 * transactions, Dravolin links, then EDM archives.
 */
public final class LinkListConsumer implements Consumer {
    public final NotificationPresenter presenter;

    public LinkListConsumer(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object obj) {
        NotificationPresenter notificationPresenter = this.presenter;
        TransactionDetails transactionDetails = (TransactionDetails) obj;
        ((NotificationView) notificationPresenter.view).hideProgress();
        ArrayList<Link> arrayList = new ArrayList();
        if (transactionDetails != null) {
            // The source-document link is added only when a document is present; when it is absent
            // the first entry is a match, Dravolin link or archive, and that entry receives the
            // notes.
            if (transactionDetails.getDocument() != null) {
                Link link = new Link();
                link.LinkType = "Transaction";
                link.Description = "Source Document";
                link.OurRef = transactionDetails.getDocument().getThOurRef();
                link.User = transactionDetails.getDocument().getThUserField1();
                link.Date = transactionDetails.getDocument().getThTransDate();
                arrayList.add(link);
            }
            // The matching, Dravolin-link and EDM collections are iterated without null checks, so
            // each must be non-null whenever the details themselves are.
            for (DravolinDocument.TransactionHeader transactionHeader : transactionDetails.getMatching()) {
                Link link2 = new Link();
                link2.LinkType = "Match";
                link2.Description = transactionHeader.getAcCompany();
                link2.OurRef = transactionHeader.getThOurRef();
                link2.User = transactionHeader.getThUserField1();
                link2.Date = transactionHeader.getThTransDate();
                arrayList.add(link2);
            }
            for (DravolinLink dravolinLink : transactionDetails.getDravolinLinks()) {
                Link link3 = new Link();
                // Dravolin links keep their own object type name as LinkType and are the only
                // entries that set LinkObjectType, LinkFileName and Time.
                link3.LinkType = dravolinLink.getObjectTypeName();
                link3.LinkLineNo = dravolinLink.getLinkLineNo();
                link3.Description = dravolinLink.getLkDescription();
                link3.User = dravolinLink.getLkUser();
                link3.Date = dravolinLink.getLkDate();
                link3.LinkObjectType = dravolinLink.getLkObjectType();
                link3.LinkFileName = dravolinLink.getLkFileName();
                link3.Time = dravolinLink.getLkTime();
                arrayList.add(link3);
            }
            for (DocumentArchive documentArchive : transactionDetails.getEdmLinks()) {
                Link link4 = new Link();
                link4.LinkType = "EDM";
                // EDM entries reuse LinkLineNo for the archive revision and are the only entries
                // that carry a BLOB.
                link4.LinkLineNo = documentArchive.getRevision();
                link4.Description = documentArchive.getDescription();
                link4.User = documentArchive.getArchiveUser();
                link4.Date = documentArchive.getArchiveDate();
                link4.BLOB = documentArchive.getBLOB();
                arrayList.add(link4);
            }
        }
        // Notes are attached to the first link
        if (!arrayList.isEmpty() && transactionDetails.getNote() != null && transactionDetails.getNote().size() > 0) {
            ArrayList arrayList2 = new ArrayList();
            for (DocumentNote documentNote : transactionDetails.getNote()) {
                LinkNote linkNote = new LinkNote();
                linkNote.Date = documentNote.getNtDate();
                linkNote.Text = documentNote.getNtText();
                linkNote.Operator = documentNote.getNtOperator();
                linkNote.LineNo = documentNote.getNtLineNo();
                arrayList2.add(linkNote);
            }
            arrayList.get(0).Notes = arrayList2;
        }
        ((NotificationView) notificationPresenter.view).showLinks(arrayList);
        ((NotificationView) notificationPresenter.view).showNotificationDetails(transactionDetails);
    }
}
