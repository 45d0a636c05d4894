/*
 * Used by loadNotes. It lets the notes response through only while the presenter reports an
 * attached view; the value is ignored.
 */
package app.productdetails.presenter;

import app.auth.flow.BasePresenter;

import io.reactivex.functions.Predicate;

public final class StockPresenterFilter implements Predicate {
    public final ProductDetailsPresenter presenter;

    public StockPresenterFilter(ProductDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object obj) {
        return presenter.isViewAttached();
    }
}
