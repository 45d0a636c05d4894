/*
 * Error consumer for an approval request. It keeps the four request arguments so that, after
 * hiding progress, it can give the presenter's error handling a retry that repeats requestApproval
 * with the same values.
 */
package app.document.presenter;

import app.notification.ui.contract.SendNotificationView;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ApprovalRequestErrorHandler implements Consumer {
    public final NotificationPresenter presenter;
    public final String type;
    public final String reference;
    public final String comment;
    public final String approver;

    public ApprovalRequestErrorHandler(NotificationPresenter notificationPresenter, String type, String reference, String comment, String approver) {
        this.presenter = notificationPresenter;
        this.type = type;
        this.reference = reference;
        this.comment = comment;
        this.approver = approver;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        Throwable throwable = (Throwable) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        // The retry goes through requestApproval, so progress is shown again and new filter and
        // handler instances are built.
        notificationPresenter.handleError(throwable, R.string.approval_request_error, () -> notificationPresenter.requestApproval(type, reference, comment, approver));
    }
}
