/*
 * Rx filter that passes a DocumentLinks item only while the presenter reports its view attached;
 * the item is cast but otherwise never inspected.
 */
package app.notification.details.rx;

import io.reactivex.functions.Predicate;

import dravolin.documents.DocumentLinks;

public final class ContentPredicate implements Predicate {
    public final NotificationPresenter presenter;

    public ContentPredicate(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        DocumentLinks documentLinks = (DocumentLinks) obj;
        return this.presenter.isViewAttached();
    }
}
