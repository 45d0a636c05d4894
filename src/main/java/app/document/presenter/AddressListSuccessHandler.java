package app.document.presenter;

import app.notify.AddressListResponse;
import app.notification.ui.contract.SendNotificationView;

public final class AddressListSuccessHandler implements d.a.m.b_2 {
    public final NotificationPresenter presenter;

    public AddressListSuccessHandler(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final void a(Object value) {
        NotificationPresenter notificationPresenter = this.presenter;
        // The emitted value must be an AddressListResponse. Progress is hidden before its address
        // list is passed to showContacts.
        AddressListResponse addressListResponse = (AddressListResponse) value;
        ((SendNotificationView) notificationPresenter.view).hideProgress();
        ((SendNotificationView) notificationPresenter.view).showContacts(addressListResponse.getAddressList());
    }
}
