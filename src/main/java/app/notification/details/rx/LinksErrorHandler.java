package app.notification.details.rx;

import app.notification.details.view.NotificationView;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class LinksErrorHandler implements Consumer<Throwable> {
    public final NotificationPresenter presenter;
    public final String objectCode, objectType;

    public LinksErrorHandler(NotificationPresenter presenter, String objectCode,
                             String objectType) {
        this.presenter = presenter;
        this.objectCode = objectCode;
        this.objectType = objectType;
    }

    @Override
    public final void accept(Throwable th) {
        NotificationPresenter presenter = this.presenter;
        String objectCode = this.objectCode, objectType = this.objectType;
        ((NotificationView) presenter.view).hideProgress();
        presenter.handleError(th, R.string.links_error,
                () -> presenter.loadLinks(objectCode, objectType));
    }
}
