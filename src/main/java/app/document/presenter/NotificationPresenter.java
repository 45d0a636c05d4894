/*
 * Presenter for the send-notification screen. loadAddressList, requestApproval and
 * sendNotification2 show progress, call the API, observe results on the Android main thread and
 * add each subscription to the shared disposables. Every chain passes through a view-attached
 * filter and ends in a small consumer class, which either hides progress and updates the view or
 * reports the error with a retry. Document sends run in two steps: sendNotification2 fetches the
 * document, then sendDocumentNotification2 sends it with the transaction details.
 */
package app.document.presenter;

import app.auth.flow.BasePresenter;
import app.model.account.DravolinDocument;
import dravolin.documents.TransactionDetails;
import app.api.payload.ApprovalActionRequest;
import app.api.payload.SendDocumentMessageRequest;
import app.api.payload.SendMessageRequest;
import app.notification.ui.contract.SendNotificationView;
import app.util.AppUtils;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NotificationPresenter extends BasePresenter<SendNotificationView> {
    public NotificationPresenter(SendNotificationView sendNotificationView) {
        // The view is set here, before any load runs; every handler casts presenter.view to
        // SendNotificationView.
        this.view = sendNotificationView;
    }

    public void loadAddressList() {
        ((SendNotificationView) this.view).showProgress();
        // The filter sees only emitted values; an error still reaches AddressListErrorHandler,
        // which hides progress.
        this.disposables.add(getApiService().getAddressList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new AddressListFilter(this)).subscribe(new AddressListSuccessHandler(this), new AddressListErrorHandler(this)));
    }

    public void requestApproval(String type, String reference, String comment, String approver) {
        ((SendNotificationView) this.view).showProgress();
        // The action is always "Request". The idempotency key is made on each call, so a retry
        // sends a new key.
        this.disposables.add(getApiService().requestNewAprroval(AppUtils.newId(), new ApprovalActionRequest("Request", type, reference, comment, approver)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new ConnectionCheckPredicate(this)).subscribe(new ApprovalRequestSuccessHandler(this), new ApprovalRequestErrorHandler(this, type, reference, comment, approver)));
    }

    public void sendNotification2(String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList<String> recipients, TransactionDetails transactionDetails) {
        CompositeDisposable disposable;
        Disposable subscription;
        // The type is compared ignoring case and must be non-null. "Document" or "document"
        // fetches the document first. SendDocumentSettingsHandler then continues with
        // sendDocumentNotification2, and a fetch error retries this whole method.
        if (type.equalsIgnoreCase("Document")) {
            ((SendNotificationView) this.view).showProgress();
            disposable = this.disposables;
            subscription = getApiService().getDocument(reference, false).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new DocumentFetchFilter(this)).subscribe(new SendDocumentSettingsHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails), new DocumentErrorRetryHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
        } else {
            // Project and Product are sent as Job and Stock
            String messageType;
            if (type.equalsIgnoreCase("Project")) {
                messageType = "Job";
            } else {
                if (type.equalsIgnoreCase("Product")) {
                    messageType = "Stock";
                } else {
                    // Any other type, for example "Invoice", is sent unchanged; "project" also
                    // maps to "Job" because the check ignores case.
                    messageType = type;
                }
            }
            ((SendNotificationView) this.view).showProgress();
            disposable = this.disposables;
            // The retry handler receives the original type, not messageType, so a retry maps it
            // again.
            subscription = getApiService().sendNotification(AppUtils.newId(), new SendMessageRequest(messageType, reference, subject, message, sender, urgent, note, recipients)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new SendNotificationFilter(this)).subscribe(new NotificationSentHandler(this), new SendNotificationRetryHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
        }
        disposable.add(subscription);
    }

    /**
     * Second step of a document send, called from SendDocumentSettingsHandler and
     * SendNotificationRetryAction. It does not show progress itself: on the first pass the
     * indicator from sendNotification2 is still up, and a retry runs without showing it again.
     * transactionDetails and its document must be non-null, since seven request fields are read
     * from them; the company name comes from the fetched document's account.
     */
    public void sendDocumentNotification2(DravolinDocument documentResponse, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList<String> recipients, TransactionDetails transactionDetails) {
        this.disposables.add(getApiService().sendDocumentNotification(AppUtils.newId(), new SendDocumentMessageRequest(type, reference, subject, transactionDetails.getDocument().getThAcCode(), documentResponse.getDocument().getAccount().getAcCompany(), transactionDetails.getDocument().getThYourRef(), transactionDetails.getDocument().getThLongYourRef(), transactionDetails.getDocument().getThTotalGoods(), transactionDetails.getDocument().getThTotalVAT(), transactionDetails.getDocument().getScSymbol(), transactionDetails.getDocument().getCurrencyRate(), message, sender, urgent, note, recipients)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new ApprovalRequestFilter(this)).subscribe(new DocumentSentHandler(this), new SendNotificationErrorHandler(this, documentResponse, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails)));
    }
}
