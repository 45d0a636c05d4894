/*
 * Drives the actions on a notification detail screen: approve, delegate, reject, delete and mark
 * as read, plus loading delegate lists, drills and links. Each method shows progress on the view,
 * builds a request through getApiService(), observes results on the Android main thread and adds
 * the subscription to the shared disposables. Every chain has its own filter, success consumer and
 * error consumer. Error handlers such as DeleteErrorHandler hide progress and give handleError a
 * retry that re-enters the same method with the same arguments. The view must be set through the
 * constructor, since the methods write to it before sending.
 */
package app.notification.details.rx;

import app.auth.flow.BasePresenter;
import app.api.payload.NotificationMessageRequest;
import app.api.payload.NotificationRecipientRequest;
import app.api.payload.NotificationStatusRequest;
import app.notify.NotificationsResponse;
import app.notification.details.view.NotificationView;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotificationPresenter extends BasePresenter<NotificationView> {

    public NotificationPresenter(NotificationView view) {
        this.view = view;
    }

    /**
     * Approve, delegate and reject send an AppUtils.newId() idempotency key with a payload named by
     * an action string; delete, mark-read and the loads send no key from here.
     */
    public void approveNotification(long notificationId) {
        view.showProgress();
        // "Approve" names the action in the payload. ResponseBodyChecker gates the response, and
        // failures go to UpdateErrorConsumer, which is given the id.
        NotificationStatusRequest payload = new NotificationStatusRequest("Approve", notificationId);
        disposables.add(getApiService().approve(AppUtils.newId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ResponseBodyChecker(this))
                .subscribe(new ApproveSuccessHandler(this),
                        new UpdateErrorConsumer(this, notificationId)));
    }

    public void delegateNotification(long notificationId, String delegateId, String delegateName) {
        view.showProgress();
        // The delegate's id and display name both travel in the payload, and DelegateErrorHandler
        // captures them so a retry resends the same recipient.
        NotificationRecipientRequest payload = new NotificationRecipientRequest("Delegate",
                notificationId, delegateId, delegateName);
        disposables.add(getApiService().delegate(AppUtils.newId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DelegateResponsePredicate(this))
                .subscribe(new DelegateSuccessHandler(this),
                        new DelegateErrorHandler(this, notificationId, delegateId, delegateName)));
    }

    public void loadDelegateList(NotificationsResponse.Notification2 notification) {
        // These are three-letter document type codes. Because all have the same length and all
        // differ, a reference can start with at most one of them, so letting the loop run on after
        // a match still leaves that single match in filterCode.
        final String[] filters = new String[]{
                "SQU", "PQU", "POR", "SCR", "PIN", "PCR", "TSH",
                "EXP"
        };

        // The delegate list is requested for the document type prefix of the attachment reference
        String filterCode = null;
        for (String filter : filters) {
            if (notification.getAttachmentReference().startsWith(filter)) {
                filterCode = filter;
            }
        }

        // No matching prefix means no request and no progress shown. For example, reference
        // "POR1042" requests the POR list, while "ABC1" does nothing.
        if (filterCode != null) {
            view.showProgress();
            disposables.add(getApiService().getDelegateList(filterCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new LoadedPredicate(this))
                    .subscribe(new LoadedConsumer(this),
                            new DelegateErrorConsumer(this, notification)));
        }
    }

    public void deleteNotification(long notificationId) {
        view.showProgress();
        // ResponseBodyValidator gates the response before DeleteSuccessHandler hides progress and
        // the retry prompt.
        disposables.add(getApiService().deleteNotification(notificationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ResponseBodyValidator(this))
                .subscribe(new DeleteSuccessHandler(this),
                        new DeleteErrorHandler(this, notificationId)));
    }

    public void loadDrills(String orderId) {
        view.showProgress();
        // The second argument is the fixed string "1"; results pass through
        // DrillsResponsePredicate to LinkListConsumer.
        disposables.add(getApiService().getDrills(orderId, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DrillsResponsePredicate(this))
                .subscribe(new LinkListConsumer(this),
                        new DrillsErrorConsumer(this, orderId)));
    }

    public void loadLinks(String objectCode, String objectType) {
        view.showProgress();
        // The API call and LinksErrorHandler take code then type, while LinksSuccessHandler takes
        // type then code.
        disposables.add(getApiService().getLinksList(objectCode, objectType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ContentPredicate(this))
                .subscribe(new LinksSuccessHandler(this, objectType, objectCode),
                        new LinksErrorHandler(this, objectCode, objectType)));
    }

    public void rejectNotification(long notificationId, String rejectReason) {
        view.showProgress();
        // RejectErrorHandler captures the reject reason so a retry resends the same text.
        NotificationMessageRequest payload = new NotificationMessageRequest("Reject",
                notificationId, rejectReason);
        disposables.add(getApiService().reject(AppUtils.newId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new RejectResponsePredicate(this))
                .subscribe(new RejectSuccessHandler(this),
                        new RejectErrorHandler(this, notificationId, rejectReason)));
    }

    public void markAsRead(long notificationId) {
        // Always sends the literal state "read"; nothing here marks a notification unread.
        final String readState = "read";
        view.showProgress();
        disposables.add(getApiService().markAsRead(notificationId, readState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ResponseBodyPredicate(this))
                .subscribe(new MarkReadSuccessHandler(this),
                        new MarkReadErrorHandler(this, notificationId)));
    }
}
