/*
 * Error consumer for lookupUserDefinedFields. It keeps all three request arguments so that, after
 * progress is hidden, handleError's retry lambda can repeat the exact call. The field named
 * enabled holds the userDefined flag passed in.
 */
package app.transaction.document.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class UdfDataLookupError implements Consumer<Throwable> {
    public final TransactionDocumentPresenter presenter;
    public final String lookupCode;
    public final boolean enabled;
    public final int index;

    public UdfDataLookupError(TransactionDocumentPresenter presenter, String lookupCode, boolean enabled, int index) {
        this.presenter = presenter;
        this.lookupCode = lookupCode;
        this.enabled = enabled;
        this.index = index;
    }

    @Override
    public final void accept(Throwable value) {
        presenter.view.hideProgress();
        presenter.handleError(value, R.string.udf_error, () -> presenter.lookupUserDefinedFields(lookupCode, enabled, index));
    }
}
