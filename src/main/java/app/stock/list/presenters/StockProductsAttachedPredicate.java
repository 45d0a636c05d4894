/*
 * Lets a stock products page through only while the presenter's view is attached, so responses
 * that arrive after detaching are discarded.
 */
package app.stock.list.presenters;

import io.reactivex.functions.Predicate;

public final class StockProductsAttachedPredicate implements Predicate {

    public final StockListPresenter presenter;

    public StockProductsAttachedPredicate(
            final StockListPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(
            final Object stockItemPage
    ) {
        return this.presenter.isViewAttached();
    }

}
