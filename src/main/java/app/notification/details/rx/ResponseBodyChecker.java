/*
 * Rx filter for OkHttp response bodies that passes each body through only while the presenter
 * still has its view attached; the body's contents are not read.
 */
package app.notification.details.rx;

import io.reactivex.functions.Predicate;

import okhttp3.ResponseBody;

public final class ResponseBodyChecker implements Predicate {
    public final NotificationPresenter presenter;

    public ResponseBodyChecker(NotificationPresenter notificationPresenter) {
        this.presenter = notificationPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        return this.presenter.isViewAttached();
    }
}
