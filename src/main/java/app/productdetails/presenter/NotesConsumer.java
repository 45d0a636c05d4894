/*
 * Success path for the notes request. It hides progress and passes the notes list from the
 * OrderNotes response to the view's showLocations; the cast assumes the emitted item is an
 * OrderNotes.
 */
package app.productdetails.presenter;

import app.account.ledger.OrderNotes;
import app.auth.flow.BasePresenter;
import app.stock.history.contract.StockView;

import io.reactivex.functions.Consumer;

public final class NotesConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;

    public NotesConsumer(ProductDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        OrderNotes it = (OrderNotes) obj;
        ((StockView) presenter.view).hideProgress();
        ((StockView) presenter.view).showLocations(it.getNotes());
    }
}
