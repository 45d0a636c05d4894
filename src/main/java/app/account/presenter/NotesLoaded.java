/*
 * Success callback for the notes request: it hides progress, then passes the list from
 * OrderNotes.getNotes straight to the view's showOrders.
 */
package app.account.presenter;

import app.account.ledger.OrderNotes;
import app.orders.view.OrdersListView;

import io.reactivex.functions.Consumer;

public final class NotesLoaded implements Consumer {
    public final AccountPresenter presenter;

    public NotesLoaded(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        OrderNotes orderNotes = (OrderNotes) o;
        OrdersListView view = presenter.view;
        view.hideProgress();
        view.showOrders(orderNotes.getNotes());
    }
}
