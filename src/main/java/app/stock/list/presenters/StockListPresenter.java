/*
 * Requests a page of stock products through the API service and delivers it to a stock list view.
 * The subscription drops results once the view detaches, sends the response to a success handler
 * and sends failures to an error handler that keeps every argument for a retry. All of it is held
 * in the inherited disposables.
 */
package app.stock.list.presenters;

import app.auth.flow.BasePresenter;
import app.stock.list.views.StockListView;
import io.reactivex.android.schedulers.AndroidSchedulers;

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
        // Progress is shown only for loads that clear the list first; the handlers check the same
        // flag before hiding it.
        if (clearFirst) {
            this.view.showProgress();
        }

        // Because observeOn comes before filter and subscribe, the handlers run on the main
        // thread. The success handler receives clearFirst and sortBy, and the error handler
        // receives every argument.
        this.disposables.add(this.getApiService().getStockProducts(
                category,
                subcategory,
                inStockOnly,
                page,
                sortBy,
                sortOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new StockProductsAttachedPredicate(this))
                .subscribe(new StockListSuccessHandler(this, clearFirst, sortBy),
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
