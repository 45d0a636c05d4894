/*
 * Success consumer for the address-list request. It casts the emitted value to
 * AddressListResponse, hides progress and gives the response's address list to the view's
 * showContacts.
 */
package app.document.presenter;

import app.notify.AddressListResponse;
import app.notification.ui.contract.SendNotificationView;

import io.reactivex.functions.Consumer;

public final class AddressListSuccessHandler implements Consumer {
    public final NotificationPresenter presenter;

    public AddressListSuccessHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void accept(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // An emitted value of any other type throws ClassCastException here.
        AddressListResponse addressListResponse = (AddressListResponse) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        ((SendNotificationView) notificationPresenter.view).showContacts(addressListResponse.getAddressList());
    }
}
