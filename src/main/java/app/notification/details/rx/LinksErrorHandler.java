/*
 * Handles a failed links load by hiding progress and handing the error to handleError with the
 * links message. Its retry calls loadLinks with the code and type captured here. The constructor
 * takes code before type, the reverse of LinksSuccessHandler.
 */
package app.notification.details.rx;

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
    public final void accept(Throwable error) {
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.links_error,
                () -> presenter.loadLinks(objectCode, objectType));
    }
}
