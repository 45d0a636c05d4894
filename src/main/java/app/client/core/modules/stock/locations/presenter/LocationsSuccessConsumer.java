/*
 * Receives the loaded stock locations, hides the progress indicator if this request showed one,
 * and hands the result to the presenter's view. The flag is captured so that show and hide calls
 * stay paired.
 */
package app.client.core.modules.stock.locations.presenter;

import stock.model.StockLocations;

public final class LocationsSuccessConsumer implements io.reactivex.functions.Consumer
{
    public final StockLocationsPresenter presenter;
    public final boolean showProgress;

    public LocationsSuccessConsumer(StockLocationsPresenter presenter, boolean showProgress)
    {
        this.presenter = presenter;
        this.showProgress = showProgress;
    }

    @Override
    public final void accept(Object value)
    {
        StockLocations locations = (StockLocations) value;
        if (showProgress)
        {
            presenter.view.hideProgress();
        }
        presenter.view.showLocations(locations);
    }
}
