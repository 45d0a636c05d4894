/*
 * Applies a successful stock response to the view and refreshes cached company settings from it
 * before the products are displayed.
 */
package app.stock.list.presenters;

import app.api.model.LookupCache;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import stock.model.StockRecord;

public final class StockListSuccessHandler implements Consumer {

    public final StockListPresenter presenter;
    public final Boolean clearFirst;
    public final String searchText;

    public StockListSuccessHandler(
            final StockListPresenter presenter,
            final Boolean clearFirst,
            final String searchText
    ) {
        this.presenter = presenter;
        this.clearFirst = clearFirst;
        this.searchText = searchText;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final StockRecord response = (StockRecord) o;
        if (this.clearFirst) {
            this.presenter.view.hideProgress();
        }

        // When the response carries settings, their fields are copied into the cached company
        // configuration; a null settings object leaves the cache unchanged.
        if (response.getSettings() != null) {
            AppUtils.copyFields(response.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }

        // The second argument is true whenever the stored text is non-empty. An empty string gives
        // false and a value such as "name" gives true.
        this.presenter.view.showStockProducts(response, !this.searchText.isEmpty());
    }

}
