/*
 * Success step for markAsRead. The body is ignored, progress is hidden, and the view, cast to
 * NotificationView, is told to showLoading, whereas the approve handler hides loading.
 */
package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class MarkReadSuccessHandler implements Consumer<ResponseBody> {
    public final NotificationPresenter presenter;

    public MarkReadSuccessHandler(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(ResponseBody body) {
        ((NotificationView) presenter.view).hideProgress();
        ((NotificationView) presenter.view).showLoading();
    }
}
