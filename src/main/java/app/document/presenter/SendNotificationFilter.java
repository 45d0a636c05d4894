package app.document.presenter;

public final class SendNotificationFilter implements d.a.m.c_2 {
    public final NotificationPresenter presenter;

    public SendNotificationFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns the presenter's demo-mode flag for the send result; the value is ignored.
     */
    @Override
    public final boolean a(Object value) {
        return this.presenter.isDemoMode();
    }
}
