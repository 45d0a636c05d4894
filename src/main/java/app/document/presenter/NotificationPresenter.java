package app.document.presenter;

import app.auth.flow.BasePresenter;
import app.erp.mobile.data.model.DocumentResponse;
import dravolin.documents.TransactionDetails;
import app.api.payload.ApprovalActionRequest;
import app.api.payload.SendDocumentMessageRequest;
import app.api.payload.SendMessageRequest;
import app.notification.ui.contract.SendNotificationView;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Presenter for sending notifications and approval requests. Each request is registered in
 * disposables, and its final success or failure handler hides the progress indicator.
 */
public class NotificationPresenter extends BasePresenter<SendNotificationView> {
    public NotificationPresenter(SendNotificationView sendNotificationView) {
        this.view = sendNotificationView;
    }

    public void loadAddressList() {
        ((SendNotificationView) this.view).showProgress();
        this.disposables.c(getApiService().getAddressList().b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new AddressListFilter(this)).c(new AddressListSuccessHandler(this), new AddressListErrorHandler(this)));
    }

    public void requestApproval(String type, String reference, String comment, String approver) {
        ((SendNotificationView) this.view).showProgress();
        // The action is always "Request". The auth header is read on each call, so a retry picks
        // up the current header.
        this.disposables.c(getApiService().requestNewAprroval(AppUtils.getAuthHeader(), new ApprovalActionRequest("Request", type, reference, comment, approver)).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new ConnectionCheckPredicate(this)).c(new ApprovalRequestSuccessHandler(this), new ApprovalRequestErrorHandler(this, type, reference, comment, approver)));
    }

    /**
     * type must be non-null. It is compared case-insensitively, so "document" and "DOCUMENT" both
     * take the fetch-then-send branch.
     */
    public void sendNotification2(String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList<String> recipients, TransactionDetails transactionDetails) {
        d.a.k.a_2 disposable;
        d.a.k.b_2 subscription;
        if (type.equalsIgnoreCase("Document")) {
            ((SendNotificationView) this.view).showProgress();
            disposable = this.disposables;
            // The document is fetched first, then SendDocumentSettingsHandler sends it. Progress
            // shown here is hidden only on a fetch error or when the later send finishes.
            subscription = getApiService().getDocument(reference, false).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new DocumentFetchFilter(this)).c(new SendDocumentSettingsHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails), new DocumentErrorRetryHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
        } else {
            // Project and Product are sent as Job and Stock
            String messageType;
            // For example, "project" goes out as "Job" and "PRODUCT" as "Stock"; any other type is
            // sent unchanged, keeping its casing.
            if (type.equalsIgnoreCase("Project")) {
                messageType = "Job";
            } else {
                if (type.equalsIgnoreCase("Product")) {
                    messageType = "Stock";
                } else {
                    messageType = type;
                }
            }
            ((SendNotificationView) this.view).showProgress();
            disposable = this.disposables;
            // The failure handler receives the unmapped type, so a retry goes through this mapping
            // again.
            subscription = getApiService().sendNotification(AppUtils.getAuthHeader(), new SendMessageRequest(messageType, reference, subject, message, sender, urgent, note, recipients)).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new SendNotificationFilter(this)).c(new NotificationSentHandler(this), new SendNotificationRetryHandler(this, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails));
        }
        disposable.c(subscription);
    }

    public void sendDocumentNotification2(DocumentResponse documentResponse, String type, String reference, String subject, String message, String sender, boolean urgent, String note, ArrayList<String> recipients, TransactionDetails transactionDetails) {
        // transactionDetails.getDocument() and documentResponse.getDocument().getAccount() must be
        // non-null. Only the account company comes from the fetched document; the other document
        // fields come from transactionDetails. This method does not call showProgress.
        this.disposables.c(getApiService().sendDocumentNotification(AppUtils.getAuthHeader(), new SendDocumentMessageRequest(type, reference, subject, transactionDetails.getDocument().getThAcCode(), documentResponse.getDocument().getAccount().getAcCompany(), transactionDetails.getDocument().getThYourRef(), transactionDetails.getDocument().getThLongYourRef(), transactionDetails.getDocument().getThTotalGoods(), transactionDetails.getDocument().getThTotalVAT(), transactionDetails.getDocument().getScSymbol(), transactionDetails.getDocument().getCurrencyRate(), message, sender, urgent, note, recipients)).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new ApprovalRequestFilter(this)).c(new DocumentSentHandler(this), new SendNotificationErrorHandler(this, documentResponse, type, reference, subject, message, sender, urgent, note, recipients, transactionDetails)));
    }
}
