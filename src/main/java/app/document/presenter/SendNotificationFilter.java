package app.document.presenter;

import io.reactivex.functions.Predicate;

public final class SendNotificationFilter implements Predicate {
    public final NotificationPresenter presenter;

    public SendNotificationFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns whether the view is still attached for the send result; the value is ignored.
     */
    @Override
    public final boolean test(Object value) {
        return this.presenter.isViewAttached();
    }
}
