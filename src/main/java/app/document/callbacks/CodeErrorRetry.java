/*
 * RxJava error callback for a currency lookup: it hides the progress indicator and hands the
 * throwable to the presenter's handleError with the currency lookup error message.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class CodeErrorRetry implements Consumer {
    public final DocumentPresenter presenter;
    public final String code;
    public CodeErrorRetry(DocumentPresenter presenter, String code )
    {
        this.presenter = presenter;
        this.code = code;
    }
    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();
        DocumentPresenter thiz = presenter;
        // the retry action reloads the currency for the same code that was captured at
        // construction.
        presenter.handleError(
                throwable,
                R.string.currencies_lookup_error,
                () -> thiz.loadCurrency(code));
    }
}
