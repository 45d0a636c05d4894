/*
 * Handles errors from line validation. It hides progress, then passes the throwable to
 * presenter.handleError with the validation message and a retry that calls validateLine with the
 * same DocumentLine.
 */
package app.transaction.document.load;

import app.approval.DocumentLine;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ValidationErrorHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final DocumentLine request;

    public ValidationErrorHandler(final LineEditPresenter presenter, final DocumentLine request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.validation_error, () -> presenter.validateLine(request));
    }
}
