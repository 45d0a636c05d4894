/*
 * Error callback that hides progress and sends the throwable to handleError with the currency
 * lookup error message and a retry action that calls createDocument2 with no arguments.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class ErrorRetryHandler implements Consumer {
    public final DocumentPresenter presenter;
    public ErrorRetryHandler(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();
        DocumentPresenter thiz = presenter;
        presenter.handleError(
                throwable,
                R.string.currencies_lookup_error,
                () -> thiz.createDocument2());
    }
}
