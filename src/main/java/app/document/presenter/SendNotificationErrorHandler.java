/*
 * Error consumer for sendDocumentNotification2, the second step of a document send. It keeps the
 * fetched document and every send argument so that, after hiding progress, it can give the
 * presenter's error handling a SendNotificationRetryAction. That action repeats only the send; it
 * does not fetch the document again or reapply its settings.
 */
package app.document.presenter;

import app.model.account.DravolinDocument;
import dravolin.documents.TransactionDetails;
import app.notification.ui.contract.SendNotificationView;

import com.belvarix.android.R;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class SendNotificationErrorHandler implements Consumer {
    public final NotificationPresenter presenter;
    /**
     * The document already fetched by the first step. It is reused on retry, so the request's
     * company name comes from the same response.
     */
    public final DravolinDocument documentResponse;
    public final String type;
    public final String reference;
    public final String subject;
    public final String message;
    public final String sender;
    public final boolean urgent;
    public final String note;
    public final ArrayList recipients;
    public final TransactionDetails transactionDetails;

    public SendNotificationErrorHandler(NotificationPresenter notificationPresenter, DravolinDocument documentResponse, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList recipients, TransactionDetails transactionDetails) {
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
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        Throwable throwable = (Throwable) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        // Uses the same error text as the other send failures; a retry object stands where the
        // other handlers pass lambdas.
        notificationPresenter.handleError(throwable, R.string.notifications_send_error, new SendNotificationRetryAction(notificationPresenter, documentResponse, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
    }
}
