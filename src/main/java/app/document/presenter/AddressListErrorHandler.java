/*
 * Error consumer for the address-list request. It hides progress on the presenter's view, then
 * passes the throwable to the presenter's shared error handling.
 */
package app.document.presenter;

import app.notification.ui.contract.SendNotificationView;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class AddressListErrorHandler implements Consumer {
    public final NotificationPresenter presenter;

    public AddressListErrorHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        Throwable throwable = (Throwable) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        // The retry lambda calls loadAddressList again, which shows progress and starts a new
        // subscription.
        notificationPresenter.handleError(throwable, R.string.address_list_error, () -> notificationPresenter.loadAddressList());
    }
}
