package app.discounts.presenter;

import app.account.ledger.DiscountList;
import app.discounts.view.DiscountsView;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded supplier discount list. It behaves like DiscountListConsumer, and progress is
 * hidden only on refresh loads.
 */
public final class SupplierDiscountsConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final boolean refresh;

    public SupplierDiscountsConsumer(DiscountsPresenter discountsPresenter, boolean z) {
        this.presenter = discountsPresenter;
        this.refresh = z;
    }

    @Override
    public final void accept(Object obj) {
        DiscountsPresenter discountsPresenter = this.presenter;
        boolean z = this.refresh;
        DiscountList discountList = (DiscountList) obj;
        if (z) {
            ((DiscountsView) discountsPresenter.view).hideProgress();
        }
        ((DiscountsView) discountsPresenter.view).showDiscounts(discountList);
    }
}
