/*
 * Success step of the delete chain in NotificationPresenter. The response body is not read, and
 * the view, cast to NotificationView, hides progress and the retry prompt, the same steps as a
 * successful delegate.
 */
package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class DeleteSuccessHandler implements Consumer<ResponseBody> {
    public final NotificationPresenter presenter;

    public DeleteSuccessHandler(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(ResponseBody body) {
        ((NotificationView) presenter.view).hideProgress();
        ((NotificationView) presenter.view).hideRetryPrompt();
    }
}
