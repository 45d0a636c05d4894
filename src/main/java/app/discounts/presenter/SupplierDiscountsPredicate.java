/*
 * Filter for the supplier-discounts chain: results pass only while the presenter has a view
 * attached, so the list is never pushed to a detached view.
 */
package app.discounts.presenter;

import io.reactivex.functions.Predicate;

public final class SupplierDiscountsPredicate implements Predicate {
    public final DiscountsPresenter presenter;

    public SupplierDiscountsPredicate(DiscountsPresenter discountsPresenter) {
        this.presenter = discountsPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        return this.presenter.isViewAttached();
    }
}
