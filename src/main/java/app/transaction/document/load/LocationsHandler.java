/*
 * Takes a Locations response and builds a sorted map of location code to location name. It puts
 * the map into LookupCache, then notifies the view that locations have loaded and hides progress,
 * in that order.
 */
package app.transaction.document.load;

import app.api.model.LookupCache;
import app.tax.Location;
import app.tax.Locations;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class LocationsHandler implements Consumer {
    public final LineEditPresenter presenter;

    public LocationsHandler(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Locations stockLocationsResponse = (Locations) o;
        TreeMap<String, String> list = new TreeMap<>();
        for (Location stockLocation : stockLocationsResponse.getLocations()) {
            // The code is turned into a String key. A repeated code keeps its last name, and keys
            // are ordered as text.
            list.put(stockLocation.getLoCode() + "", stockLocation.getLoName());
        }
        LookupCache.INSTANCE.setStockLocationsList(list);
        presenter.view.onLocationsLoaded();
        presenter.view.hideProgress();
    }
}
