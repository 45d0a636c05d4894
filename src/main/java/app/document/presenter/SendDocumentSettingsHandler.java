/*
 * Success consumer for the document fetch in the "Document" branch of sendNotification2, and the
 * link to the second step. It receives the fetched DravolinDocument and updates the cached company
 * config from it. It then calls sendDocumentNotification2 with that document and every argument it
 * was built with. It does not hide progress, so the indicator stays up through the send.
 */
package app.document.presenter;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import dravolin.documents.TransactionDetails;
import app.util.AppUtils;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class SendDocumentSettingsHandler implements Consumer {
    public final NotificationPresenter presenter;
    public final String type;
    public final String reference;
    public final String subject;
    public final String message;
    public final String sender;
    public final boolean urgent;
    public final String note;
    public final ArrayList recipients;
    /**
     * Held only to be forwarded; the send request reads the document totals, references and
     * currency from it.
     */
    public final TransactionDetails transactionDetails;

    public SendDocumentSettingsHandler(NotificationPresenter notificationPresenter, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList recipients, TransactionDetails transactionDetails) {
        this.presenter = notificationPresenter;
        this.type = type;
        this.reference = reference;
        this.subject = subject;
        this.message = message;
        this.sender = sender;
        this.urgent = urgent;
        this.note = note;
        this.recipients = recipients;
        this.transactionDetails = transactionDetails;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // The emitted value must be a DravolinDocument; a null value throws NullPointerException
        // at getSettings.
        DravolinDocument documentResponse = (DravolinDocument) value;
        // apply the fetched document's settings to the company config before sending
        if (documentResponse.getSettings() != null) {
            // This is skipped when the document has no settings, and the cached config then keeps
            // its current values.
            AppUtils.copyFields(documentResponse.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        notificationPresenter.sendDocumentNotification2(documentResponse, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails);
    }
}
