/*
 * Handles a failed update-link request by hiding the progress indicator and passing the error to
 * handleError with a retry action that sends the same content again.
 */
package app.transactions.links.upload;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the update-link request of
 * {@link LinkUploadPresenter#uploadAttachment(String)}.
 */
public final class UpdateLinkErrorHandler implements Consumer {
    public final LinkUploadPresenter presenter;
    /**
     * Holds the encoded content or null, not a file path.
     */
    public final String path;

    public UpdateLinkErrorHandler(LinkUploadPresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(t, R.string.links_error, () -> presenter.uploadAttachment(path));
    }
}
