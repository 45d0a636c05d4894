/*
 * Receives loaded quantity breaks, hides the progress indicator and passes the response to the
 * view's showQtyBreaks.
 */
package app.stock.qtybreaks.presenters;

import io.reactivex.functions.Consumer;
import stock.model.QtyBreaks;

public final class QtyBreaksSuccessHandler implements Consumer {

    public final QtyBreaksPresenter presenter;

    public QtyBreaksSuccessHandler(
            final QtyBreaksPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final QtyBreaks response = (QtyBreaks) o;
        this.presenter.view.hideProgress();
        this.presenter.view.showQtyBreaks(response);
    }

}
