/*
 * Success handler for the customer-discounts request, which runs after the attach check and hands
 * the loaded list to the view.
 */
package app.discounts.presenter;

import app.account.ledger.DiscountList;

import io.reactivex.functions.Consumer;

public final class DiscountListConsumer implements Consumer {
    public final DiscountsPresenter presenter;
    public final boolean refresh;

    public DiscountListConsumer(DiscountsPresenter discountsPresenter, boolean refresh) {
        this.presenter = discountsPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        DiscountList discountList = (DiscountList) obj;
        // loadDiscounts shows progress only when refresh is true, so it is hidden only then.
        if (refresh) {
            presenter.view.hideProgress();
        }
        presenter.view.showDiscounts(discountList);
    }
}
