package app.stock.qtybreaks.presenters;

import d.a.m.b_2;
import stock.model.QtyBreaks;

public final class QtyBreaksSuccessHandler implements b_2 {

    public final QtyBreaksPresenter presenter;

    public QtyBreaksSuccessHandler(
            final QtyBreaksPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void a(
            final Object o
    ) {
        // The cast assumes the stream emits QtyBreaks; any other type throws ClassCastException.
        final QtyBreaks response = (QtyBreaks) o;
        this.presenter.view.hideProgress();
        this.presenter.view.showQtyBreaks(response);
    }

}
