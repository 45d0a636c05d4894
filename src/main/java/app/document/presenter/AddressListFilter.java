package app.document.presenter;

public final class AddressListFilter implements d.a.m.c_2 {
    public final NotificationPresenter presenter;

    public AddressListFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns the presenter's demo-mode flag; the emitted value is not inspected.
     */
    @Override
    public final boolean a(Object value) {
        return this.presenter.isDemoMode();
    }
}
