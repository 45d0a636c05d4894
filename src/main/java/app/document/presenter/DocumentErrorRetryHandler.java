/*
 * Error consumer for the document fetch that starts a document-type send. It stores every argument
 * of that sendNotification2 call so that, after hiding progress, it can give the presenter's error
 * handling a retry. The retry repeats the whole call with the same values, including the fetch.
 */
package app.document.presenter;

import dravolin.documents.TransactionDetails;
import app.notification.ui.contract.SendNotificationView;

import com.belvarix.android.R;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class DocumentErrorRetryHandler implements Consumer {
    public final NotificationPresenter presenter;
    public final String type;
    public final String reference;
    public final String subject;
    public final String message;
    public final String sender;
    public final boolean urgent;
    public final String note;
    /**
     * Stored as given and passed back on retry; it is the same list object the caller supplied.
     */
    public final ArrayList recipients;
    public final TransactionDetails transactionDetails;

    public DocumentErrorRetryHandler(NotificationPresenter notificationPresenter, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList recipients, TransactionDetails transactionDetails) {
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
        Throwable throwable = (Throwable) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        // The retry re-enters sendNotification2 with the original type, so the "Document" branch
        // runs again.
        notificationPresenter.handleError(throwable, R.string.notifications_send_error, () -> notificationPresenter.sendNotification2(type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
    }
}
