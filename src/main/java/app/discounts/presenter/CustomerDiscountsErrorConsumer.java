/*
 * Error handler for the customer-discounts request. It takes the Throwable, hides the view's
 * progress indicator and passes the error to the presenter's shared handler, along with the
 * discounts error string and a retry action.
 */
package app.discounts.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class CustomerDiscountsErrorConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final String code;
    public final boolean isCustomer;
    public final String reference;
    public final boolean refresh;

    public CustomerDiscountsErrorConsumer(DiscountsPresenter discountsPresenter, boolean refresh, boolean isCustomer, String recordKey, String recordType) {
        this.presenter = discountsPresenter;
        this.refresh = refresh;
        this.isCustomer = isCustomer;
        this.code = recordKey;
        this.reference = recordType;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        presenter.view.hideProgress();
        // The lambda captures the original refresh, isCustomer, key and type values, so running it
        // reissues the same load rather than a default one.
        presenter.handleError(error, R.string.discounts_error, () -> presenter.loadDiscounts(refresh, isCustomer, code, reference));
    }
}
