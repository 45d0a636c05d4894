package app.discounts.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Handles a failed supplier discount load. The fields hold loadDiscounts' arguments: code is the
 * record key and reference the record type.
 */
public final class SupplierDiscountsErrorConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final String code;
    public final boolean isCustomer;
    public final String reference;
    public final boolean refresh;

    public SupplierDiscountsErrorConsumer(DiscountsPresenter discountsPresenter, boolean z, boolean z2, String str, String str2) {
        this.presenter = discountsPresenter;
        this.refresh = z;
        this.isCustomer = z2;
        this.code = str;
        this.reference = str2;
    }

    @Override
    public final void accept(Object obj) {
        DiscountsPresenter discountsPresenter = this.presenter;
        boolean z = this.refresh;
        boolean z2 = this.isCustomer;
        String str = this.code;
        String str2 = this.reference;
        Throwable th = (Throwable) obj;
        // Progress is hidden only for refresh loads, which were the only ones to show it.
        if (z) {
            discountsPresenter.view.hideProgress();
        }
        // The retry repeats the same request with the same refresh flag.
        discountsPresenter.handleError(th, R.string.discounts_error, () -> discountsPresenter.loadDiscounts(z, z2, str, str2));
    }
}
