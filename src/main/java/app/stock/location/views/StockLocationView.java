/*
 * View contract for a screen that receives a stock locations response to display.
 */
package app.stock.location.views;

import app.auth.flow.MvpView;
import stock.model.StockLocations;

public interface StockLocationView extends MvpView {
    void showLocations(final StockLocations response);
}
