/*
 * Rx filter for DelegateApproversResponse items that lets each one through only while the
 * presenter's view is attached, so later consumers never touch a detached view.
 */
package app.notification.details.rx;

import app.notify.DelegateApproversResponse;

import io.reactivex.functions.Predicate;

public final class LoadedPredicate implements Predicate {
    public final NotificationPresenter presenter;

    public LoadedPredicate(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        DelegateApproversResponse delegateApproversResponse = (DelegateApproversResponse) obj;
        return this.presenter.isViewAttached();
    }
}
