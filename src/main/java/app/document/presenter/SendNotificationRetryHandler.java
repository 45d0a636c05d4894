/*
 * Error consumer for a non-document send in sendNotification2. It stores all arguments of that
 * call so that, after hiding progress, it can give the presenter's error handling a retry that
 * calls sendNotification2 again with the same values.
 */
package app.document.presenter;

import dravolin.documents.TransactionDetails;
import app.notification.ui.contract.SendNotificationView;

import com.belvarix.android.R;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class SendNotificationRetryHandler implements Consumer {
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
     * Kept for the retry even though the non-document request itself does not use it.
     */
    public final TransactionDetails transactionDetails;

    public SendNotificationRetryHandler(NotificationPresenter notificationPresenter, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList recipients, TransactionDetails transactionDetails) {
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
        // The stored type is the caller's original, so on retry sendNotification2 repeats its type
        // mapping and builds a new request.
        notificationPresenter.handleError(throwable, R.string.notifications_send_error, () -> notificationPresenter.sendNotification2(type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
    }
}
