/*
 * Lets a reject response reach RejectSuccessHandler only while the presenter's view is attached;
 * otherwise the response is dropped silently and its body is never read.
 */
package app.notification.details.rx;

import io.reactivex.functions.Predicate;

import okhttp3.ResponseBody;

public final class RejectResponsePredicate implements Predicate<ResponseBody> {
    public final NotificationPresenter presenter;

    public RejectResponsePredicate(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(ResponseBody body) {
        return presenter.isViewAttached();
    }
}
