/*
 * Error path of DocumentPresenter.loadCurrency: hides progress and reports the failure through
 * handleError with a retry.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class CurrencyLookupErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    /**
     * Kept untrimmed, since loadCurrency removes the first three characters itself on each call
     * and a retry must not strip them twice.
     */
    public final String currencyCode;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.currencies_lookup_error, () -> presenter.loadCurrency(currencyCode));
    }

    public CurrencyLookupErrorHandler(DocumentPresenter presenter, String currencyCode) {
        this.presenter = presenter;
        this.currencyCode = currencyCode;
    }
}
