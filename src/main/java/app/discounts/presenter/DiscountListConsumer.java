package app.discounts.presenter;

import app.account.ledger.DiscountList;
import app.discounts.view.DiscountsView;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded discount list. Progress is hidden only on refresh loads, because
 * DiscountsPresenter shows it only then.
 */
public final class DiscountListConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final boolean refresh;

    public DiscountListConsumer(DiscountsPresenter discountsPresenter, boolean z) {
        this.presenter = discountsPresenter;
        this.refresh = z;
    }

    @Override
    public final void accept(Object obj) {
        DiscountsPresenter discountsPresenter = this.presenter;
        boolean z = this.refresh;
        DiscountList discountList = (DiscountList) obj;
        // Without refresh no progress was shown, so none is hidden.
        if (z) {
            ((DiscountsView) discountsPresenter.view).hideProgress();
        }
        ((DiscountsView) discountsPresenter.view).showDiscounts(discountList);
    }
}
