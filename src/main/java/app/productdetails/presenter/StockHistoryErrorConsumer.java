/*
 * Error path for the stock history request. It hides progress, then passes the error to
 * handleError with the history error message and a retry action that reruns loadStockHistory for
 * the captured stock code.
 */
package app.productdetails.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class StockHistoryErrorConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;
    public final String stockCode;

    public StockHistoryErrorConsumer(ProductDetailsPresenter presenter, String stockCode) {
        this.presenter = presenter;
        this.stockCode = stockCode;
    }

    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.history_error, () -> presenter.loadStockHistory(stockCode));
    }
}
