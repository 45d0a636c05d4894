/*
 * Screen contract for showing a list of address contacts and setting the active tier.
 */
package app.notification.ui.contract;

import app.auth.flow.MvpView;
import app.notify.AddressListResponse;

import java.util.List;

public interface SendNotificationView extends MvpView {
    void showContacts(List<AddressListResponse.AddressEntry> contacts);
    void setActiveTier(int tier);
}
