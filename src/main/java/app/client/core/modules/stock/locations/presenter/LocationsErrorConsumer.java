/*
 * Handles a failed stock-locations request: it hides the progress indicator when this request
 * showed one, then passes the error to the presenter's error handling with a retry action. The
 * captured flag and stock code let that retry repeat the same request.
 */
package app.client.core.modules.stock.locations.presenter;

import com.belvarix.android.R;

public final class LocationsErrorConsumer implements io.reactivex.functions.Consumer
{
    public final StockLocationsPresenter presenter;
    public final boolean showProgress;
    public final String stockCode;

    public LocationsErrorConsumer(StockLocationsPresenter presenter, boolean showProgress, String stockCode)
    {
        this.presenter = presenter;
        this.showProgress = showProgress;
        this.stockCode = stockCode;
    }

    @Override
    public final void accept(Object value)
    {
        Throwable error = (Throwable) value;
        if (showProgress)
        {
            presenter.view.hideProgress();
        }
        // Retrying reloads the same stock code with the same progress setting
        presenter.handleError(error, R.string.locations_error,
                () -> presenter.loadStockLocations(stockCode, showProgress));
    }
}
