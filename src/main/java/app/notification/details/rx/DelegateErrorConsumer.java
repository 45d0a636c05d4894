/*
 * Rx error handler for loading a notification's delegate list: one specific null-element error
 * shows the empty state, any other error goes to the presenter's handleError with a retry that
 * reloads the same notification's delegates, and progress is hidden in both cases.
 */
package app.notification.details.rx;

import app.notify.NotificationsResponse;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DelegateErrorConsumer implements Consumer {
    public final NotificationsResponse.Notification2 delegate;

    public final NotificationPresenter presenter;

    public DelegateErrorConsumer(NotificationPresenter presenter, NotificationsResponse.Notification2 notification) {
        this.presenter = presenter;
        this.delegate = notification;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // This particular error means there is nothing to show
        if ((error instanceof NullPointerException) && "Null is not a valid element".equalsIgnoreCase(error.getLocalizedMessage())) {
            presenter.view.showEmptyState();
        } else {
            presenter.handleError(error, R.string.delegate_error, () -> presenter.loadDelegateList(delegate));
        }
        presenter.view.hideProgress();
    }
}
