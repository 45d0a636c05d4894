/*
 * Error consumer for lookupCostCentres. Progress is hidden before handleError receives the error,
 * the cost centre message and a lambda that repeats the lookup with the full code saved at
 * construction.
 */
package app.transaction.document.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class CostCentreLookupError implements Consumer<Throwable> {
    public final TransactionDocumentPresenter presenter;
    public final String lookupCode;

    public CostCentreLookupError(TransactionDocumentPresenter presenter, String lookupCode) {
        this.presenter = presenter;
        this.lookupCode = lookupCode;
    }

    @Override
    public final void accept(Throwable value) {
        presenter.view.hideProgress();
        presenter.handleError(value, R.string.cost_lookup_error, () -> presenter.lookupCostCentres(lookupCode));
    }
}
