/*
 * Success step for rejectNotification. The body is ignored, progress is hidden, and the view, cast
 * to NotificationView, shows its retry prompt, where the delegate and delete handlers hide it.
 */
package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class RejectSuccessHandler implements Consumer<ResponseBody> {
    public final NotificationPresenter presenter;

    public RejectSuccessHandler(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(ResponseBody body) {
        ((NotificationView) presenter.view).hideProgress();
        ((NotificationView) presenter.view).showRetryPrompt();
    }
}
