/*
 * Rx filter that keeps an OkHttp ResponseBody in the stream only if the presenter's view is
 * attached at that moment, and drops it otherwise without reading it.
 */
package app.notification.details.rx;

import io.reactivex.functions.Predicate;

import okhttp3.ResponseBody;

public final class ResponseBodyPredicate implements Predicate {
    public final NotificationPresenter presenter;

    public ResponseBodyPredicate(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        return this.presenter.isViewAttached();
    }
}
