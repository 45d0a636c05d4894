package app.document.presenter;

import io.reactivex.functions.Predicate;

public final class ConnectionCheckPredicate implements Predicate {
    public final NotificationPresenter presenter;

    public ConnectionCheckPredicate(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    /**
     * Ignores the emitted value and returns only whether the view is still attached.
     */
    @Override
    public final boolean test(Object value) {
        return this.presenter.isViewAttached();
    }
}
