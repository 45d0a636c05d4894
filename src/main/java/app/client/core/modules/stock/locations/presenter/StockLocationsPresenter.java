/*
 * Loads the locations of one stock item through the API and sends the outcome to the view through
 * the consumer classes in this package.
 */
package app.client.core.modules.stock.locations.presenter;

import app.auth.flow.BasePresenter;
import app.stock.location.views.StockLocationView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StockLocationsPresenter extends BasePresenter<StockLocationView>
{
    public StockLocationsPresenter(StockLocationView view)
    {
        this.view = view;
    }

    public void loadStockLocations(final String stockCode, final boolean showProgress)
    {
        if (showProgress)
        {
            view.showProgress();
        }
        // The subscription is kept in disposables. Results that arrive while the view is detached
        // are dropped by the filter, but errors pass a filter untouched and always reach the error
        // consumer.
        disposables.add(getApiService().getStockLocations(stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ViewAttachedPredicate(this))
                .subscribe(new LocationsSuccessConsumer(this, showProgress),
                        new LocationsErrorConsumer(this, showProgress, stockCode)));
    }
}
