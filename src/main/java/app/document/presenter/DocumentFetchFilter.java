package app.document.presenter;

public final class DocumentFetchFilter implements d.a.m.c_2 {
    public final NotificationPresenter presenter;

    public DocumentFetchFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns the presenter's demo-mode flag for the fetched document; the value is ignored.
     */
    @Override
    public final boolean a(Object value) {
        return this.presenter.isDemoMode();
    }
}
