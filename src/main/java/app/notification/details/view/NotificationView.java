/*
 * View contract for the notification details screen, extending MvpView: show and hide pairs for
 * loading and the retry prompt, an empty state, and display calls the rx consumers feed with
 * links, approvers and transaction details.
 */
package app.notification.details.view;

import app.auth.flow.MvpView;
import app.api.model.Link;
import app.notify.DelegateApproversResponse;
import dravolin.documents.TransactionDetails;

import java.util.ArrayList;

public interface NotificationView extends MvpView {
    void hideLoading();

    void hideRetryPrompt();

    void showEmptyState();

    void showLinks(ArrayList<Link> arrayList);

    void showLoading();

    void showNotification(DelegateApproversResponse delegateApproversResponse);

    void showNotificationDetails(TransactionDetails transactionDetails);

    void showRetryPrompt();
}
