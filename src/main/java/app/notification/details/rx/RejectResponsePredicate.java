package app.notification.details.rx;

import d.a.m.c_2;

import okhttp3.ResponseBody;

public final class RejectResponsePredicate implements c_2<ResponseBody> {
    public final NotificationPresenter presenter;

    public RejectResponsePredicate(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(ResponseBody body) {
        return presenter.isViewAttached();
    }
}
