/*
 * Handles a failed quantity-break load by hiding progress and passing the error, a message
 * resource and a retry action to the presenter.
 */
package app.stock.qtybreaks.presenters;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class QtyBreaksErrorHandler implements Consumer {

    public final QtyBreaksPresenter presenter;
    public final String productCode;

    public QtyBreaksErrorHandler(
            final QtyBreaksPresenter presenter,
            final String productCode
    ) {
        this.presenter = presenter;
        this.productCode = productCode;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final Throwable t = (Throwable) o;
        this.presenter.view.hideProgress();
        // The retry calls loadQtyBreaks again with the captured productCode, which repeats the
        // same product's request.
        this.presenter.handleError(t, R.string.qty_breaks_error, () -> this.presenter.loadQtyBreaks(this.productCode));
    }

}
