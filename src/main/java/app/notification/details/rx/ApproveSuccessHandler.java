package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import d.a.m.b_2;

import okhttp3.ResponseBody;

public final class ApproveSuccessHandler implements b_2<ResponseBody> {
    public final NotificationPresenter presenter;

    public ApproveSuccessHandler(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(ResponseBody body) {
        NotificationPresenter presenter = this.presenter;
        ((NotificationView) presenter.view).hideProgress();
        ((NotificationView) presenter.view).hideLoading();
    }
}
