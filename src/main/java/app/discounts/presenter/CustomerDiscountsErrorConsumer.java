package app.discounts.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Handles a failed customer discount load. The code field is the record key and reference is the
 * record type, so the retry repeats this request.
 */
public final class CustomerDiscountsErrorConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final String code;
    public final boolean isCustomer;
    public final String reference;
    public final boolean refresh;

    public CustomerDiscountsErrorConsumer(DiscountsPresenter discountsPresenter, boolean z, boolean z2, String str, String str2) {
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
        // Progress is hidden on every failure, whatever the refresh flag.
        discountsPresenter.view.hideProgress();
        discountsPresenter.handleError(th, R.string.discounts_error, () -> discountsPresenter.loadDiscounts(z, z2, str, str2));
    }
}
