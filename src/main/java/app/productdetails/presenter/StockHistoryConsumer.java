/*
 * Success path for the stock history request, which loadStockHistory makes with the PrevYear and
 * CurrYear arguments. It hides progress and shows the returned StockHistory through the view's
 * showSummary.
 */
package app.productdetails.presenter;

import app.auth.flow.BasePresenter;
import app.stock.data.StockHistory;
import app.stock.history.contract.StockView;

import io.reactivex.functions.Consumer;

public final class StockHistoryConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;

    public StockHistoryConsumer(ProductDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        StockHistory history = (StockHistory) obj;
        ((StockView) presenter.view).hideProgress();
        ((StockView) presenter.view).showSummary(history);
    }
}
