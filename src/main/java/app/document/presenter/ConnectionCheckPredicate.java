package app.document.presenter;

public final class ConnectionCheckPredicate implements d.a.m.c_2 {
    public final NotificationPresenter presenter;

    public ConnectionCheckPredicate(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Ignores the emitted value and returns only the presenter's demo-mode flag.
     */
    @Override
    public final boolean a(Object value) {
        return this.presenter.isDemoMode();
    }
}
