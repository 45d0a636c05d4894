/*
 * View contract that adds one callback, which receives a loaded DiscountList.
 */
package app.discounts.view;

import app.auth.flow.MvpView;
import app.account.ledger.DiscountList;

public interface DiscountsView extends MvpView{
    void showDiscounts(DiscountList discounts);
}
