/*
 * View contract for a screen that displays a quantity-breaks response.
 */
package app.stock.qtybreaks.views;

import app.auth.flow.MvpView;
import stock.model.QtyBreaks;

public interface QtyBreaksView extends MvpView {
    void showQtyBreaks(final QtyBreaks response);
}
