/*
 * Success path for the product request. It hides progress, then, if the record carries settings,
 * calls AppUtils.copyFields with those settings and the shared company config, and only after that
 * shows the stock.
 */
package app.productdetails.presenter;

import app.api.model.LookupCache;
import app.auth.flow.BasePresenter;
import app.stock.data.StockRecord;
import app.stock.history.contract.StockView;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class ProductConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;

    public ProductConsumer(ProductDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        StockRecord it = (StockRecord) obj;
        ((StockView) presenter.view).hideProgress();
        // A record without settings leaves the cached company config untouched.
        if (it.getSettings() != null) {
            AppUtils.copyFields(it.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        ((StockView) presenter.view).showStock(it);
    }
}
