package app.document.presenter;

import io.reactivex.functions.Predicate;

public final class ApprovalRequestFilter implements Predicate {
    public final NotificationPresenter presenter;

    public ApprovalRequestFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns whether the view is still attached for the document send; the value is ignored.
     */
    @Override
    public final boolean test(Object value) {
        return this.presenter.isViewAttached();
    }
}
