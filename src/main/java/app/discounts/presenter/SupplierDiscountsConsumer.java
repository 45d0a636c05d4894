/*
 * Success handler for the supplier-discounts request: once the attach filter passes, it shows the
 * loaded list in the view.
 */
package app.discounts.presenter;

import app.account.ledger.DiscountList;

import io.reactivex.functions.Consumer;

public final class SupplierDiscountsConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final boolean refresh;

    public SupplierDiscountsConsumer(DiscountsPresenter discountsPresenter, boolean refresh) {
        this.presenter = discountsPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        DiscountList discountList = (DiscountList) obj;
        // This matches loadDiscounts, which shows progress only for a refresh.
        if (refresh) {
            presenter.view.hideProgress();
        }
        presenter.view.showDiscounts(discountList);
    }
}
