package app.transaction.document.load;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Handles errors from a VAT code lookup. It hides progress, then passes the throwable to
 * presenter.handleError with the VAT lookup message and an action that calls lookupVatCode again.
 */
public final class VatLookupErrorHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final String vatCode;

    public VatLookupErrorHandler(final LineEditPresenter presenter, final String vatCode) {
        this.presenter = presenter;
        this.vatCode = vatCode;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.vat_lookup_error, () -> presenter.lookupVatCode(vatCode));
    }
}
