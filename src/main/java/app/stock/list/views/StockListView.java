/*
 * View contract for a screen that shows a stock products response, along with a flag about search
 * selection.
 */
package app.stock.list.views;

import app.auth.flow.MvpView;
import stock.model.StockRecord;

/**
 * Stock List View Interface.
 */
public interface StockListView extends MvpView {
    void showStockProducts(
            final StockRecord response,
            final boolean searchSelected
    );
}
