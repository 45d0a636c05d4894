package app.document.presenter;

public final class ApprovalRequestFilter implements d.a.m.c_2 {
    public final NotificationPresenter presenter;

    public ApprovalRequestFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns the presenter's demo-mode flag for the document send; the value is ignored.
     */
    @Override
    public final boolean a(Object value) {
        return this.presenter.isDemoMode();
    }
}
