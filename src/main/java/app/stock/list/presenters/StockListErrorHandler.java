/*
 * Handles a failed stock-list load by hiding progress when needed and passing the error to the
 * presenter with a retry that repeats the identical request.
 */
package app.stock.list.presenters;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class StockListErrorHandler implements Consumer {

    public final StockListPresenter presenter;
    /**
     * Every request argument is kept so that the retry can rebuild the exact call that failed.
     */
    public final Boolean clearFirst;
    public final String category;
    public final String subcategory;
    public final Boolean inStockOnly;
    public final int page;
    public final String sortBy;
    public final String sortOrder;

    public StockListErrorHandler(
            final StockListPresenter presenter,
            final Boolean clearFirst,
            final String category,
            final String subcategory,
            final Boolean inStockOnly,
            final int page,
            final String sortBy,
            final String sortOrder
    ) {
        this.presenter = presenter;
        this.clearFirst = clearFirst;
        this.category = category;
        this.subcategory = subcategory;
        this.inStockOnly = inStockOnly;
        this.page = page;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final Throwable error = (Throwable) o;
        // Progress is hidden only when clearFirst is true, matching the presenter, which shows it
        // only in that case.
        if (this.clearFirst) {
            this.presenter.view.hideProgress();
        }
        // The retry passes back all seven stored arguments in their original order. A failure on
        // page 3 with a given category and sort therefore retries page 3 with that same category
        // and sort.
        this.presenter.handleError(
                error,
                R.string.stock_list_error,
                () -> this.presenter.loadStockProducts(
                        this.clearFirst,
                        this.category,
                        this.subcategory,
                        this.inStockOnly,
                        this.page,
                        this.sortBy,
                        this.sortOrder));
    }

}
