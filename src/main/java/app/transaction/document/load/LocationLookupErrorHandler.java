package app.transaction.document.load;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class LocationLookupErrorHandler implements b_2 {

    public final LineEditPresenter presenter;
    public final String locationCode;


    public LocationLookupErrorHandler(final LineEditPresenter presenter, final String locationCode) {
        this.presenter = presenter;
        this.locationCode = locationCode;
    }

    @Override
    public void a(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        // The retry repeats the lookup with the location code captured at construction. Progress
        // is hidden first.
        presenter.handleError(throwable, R.string.locations_lookup_error, () -> presenter.lookupStockLocation(locationCode));
    }
}
