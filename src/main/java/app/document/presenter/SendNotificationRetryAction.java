/*
 * Retry action for a failed document send. It holds the fetched document and all send arguments,
 * and retry passes them unchanged to sendDocumentNotification2. Only the send step repeats: no
 * document fetch or settings copy happens, and no progress is shown before the request.
 */
package app.document.presenter;

import app.auth.flow.BasePresenter;
import app.model.account.DravolinDocument;
import dravolin.documents.TransactionDetails;

import java.util.ArrayList;

public final class SendNotificationRetryAction implements BasePresenter.RetryAction {
    public final NotificationPresenter presenter;
    public final DravolinDocument documentResponse;
    public final String type;
    public final String reference;
    public final String subject;
    public final String message;
    public final String sender;
    public final boolean urgent;
    public final String note;
    public final ArrayList recipients;
    /**
     * Must be non-null and have a document, since the send reads it directly.
     */
    public final TransactionDetails transactionDetails;

    public SendNotificationRetryAction(NotificationPresenter notificationPresenter, DravolinDocument documentResponse, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList recipients, TransactionDetails transactionDetails) {
        this.presenter = notificationPresenter;
        this.documentResponse = documentResponse;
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
    public final void retry() {
        // Each retry builds a new request with a new id from AppUtils.newId and adds a new
        // subscription to the presenter's disposables.
        this.presenter.sendDocumentNotification2(this.documentResponse, this.type, this.reference, this.subject, this.message, this.sender, this.urgent, this.note, this.recipients, this.transactionDetails);
    }
}
