/*
 * Handles errors from a stock location lookup. It hides progress first, then passes the throwable
 * to presenter.handleError with the locations message and a retry that calls lookupStockLocation
 * with the stored location code.
 */
package app.transaction.document.load;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class LocationLookupErrorHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final String locationCode;


    public LocationLookupErrorHandler(final LineEditPresenter presenter, final String locationCode) {
        this.presenter = presenter;
        this.locationCode = locationCode;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.locations_lookup_error, () -> presenter.lookupStockLocation(locationCode));
    }
}
