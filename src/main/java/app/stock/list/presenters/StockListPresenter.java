package app.stock.list.presenters;

import app.auth.flow.BasePresenter;
import app.stock.list.views.StockListView;

/**
 * Stock List Presenter.
 */
public class StockListPresenter extends BasePresenter<StockListView> {

    public StockListPresenter(
            final StockListView view
    ) {
        super();
        this.view = view;
    }

    /**
     * Loads stock items using the API.
     */
    public void loadStockProducts(
            final Boolean clearFirst,
            final String category,
            final String subcategory,
            final Boolean inStockOnly,
            final int page,
            final String sortBy,
            final String sortOrder
    ) {
        // Progress is shown only for clearFirst loads; both handlers hide it under the same
        // condition.
        if (clearFirst) {
            this.view.showProgress();
        }

        // sortBy is handed to the success handler as its search text, so it must be non-null. The
        // error handler gets every argument for a retry.
        this.disposables.c(this.getApiService().getStockProducts(
                category,
                subcategory,
                inStockOnly,
                page,
                sortBy,
                sortOrder)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new StockProductsAttachedPredicate(this))
                .c(new StockListSuccessHandler(this, clearFirst, sortBy),
                        new StockListErrorHandler(
                                this,
                                clearFirst,
                                category,
                                subcategory,
                                inStockOnly,
                                page,
                                sortBy,
                                sortOrder))
        );
    }

}
