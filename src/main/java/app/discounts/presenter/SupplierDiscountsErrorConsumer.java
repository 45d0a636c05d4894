/*
 * Error handler for the supplier-discounts request: it hides progress when this load showed it,
 * then reports the error through the presenter's handler with the discounts error string.
 */
package app.discounts.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class SupplierDiscountsErrorConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final String code;
    public final boolean isCustomer;
    public final String reference;
    public final boolean refresh;

    public SupplierDiscountsErrorConsumer(DiscountsPresenter discountsPresenter, boolean refresh, boolean isCustomer, String recordKey, String recordType) {
        this.presenter = discountsPresenter;
        this.refresh = refresh;
        this.isCustomer = isCustomer;
        this.code = recordKey;
        this.reference = recordType;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (refresh) {
            presenter.view.hideProgress();
        }
        // The retry lambda reuses the stored key, type and isCustomer flag, so running it repeats
        // this exact load.
        presenter.handleError(error, R.string.discounts_error, () -> presenter.loadDiscounts(refresh, isCustomer, code, reference));
    }
}
