package app.document.presenter;

import io.reactivex.functions.Predicate;

public final class AddressListFilter implements Predicate {
    public final NotificationPresenter presenter;

    public AddressListFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns whether the view is still attached; the emitted value is not inspected.
     */
    @Override
    public final boolean test(Object value) {
        return this.presenter.isViewAttached();
    }
}
