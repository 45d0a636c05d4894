package app.document.presenter;

import io.reactivex.functions.Predicate;

public final class DocumentFetchFilter implements Predicate {
    public final NotificationPresenter presenter;

    public DocumentFetchFilter(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Returns whether the view is still attached for the fetched document; the value is ignored.
     */
    @Override
    public final boolean test(Object value) {
        return this.presenter.isViewAttached();
    }
}
