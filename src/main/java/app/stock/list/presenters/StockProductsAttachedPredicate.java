package app.stock.list.presenters;

import d.a.m.c_2;

public final class StockProductsAttachedPredicate implements c_2 {

    public final StockListPresenter presenter;

    public StockProductsAttachedPredicate(
            final StockListPresenter presenter
    ) {
        this.presenter = presenter;
    }

    /**
     * Ignores the page item; true only while the presenter's view is attached.
     */
    @Override
    public final boolean a(
            final Object stockItemPage
    ) {
        return this.presenter.isViewAttached();
    }

}
