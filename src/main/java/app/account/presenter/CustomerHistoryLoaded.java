/*
 * Success callback for the customer history request: it hides progress, then passes the
 * PeriodBalanceList unchanged to showTotals. Its code matches SupplierHistoryLoaded; only the
 * branch of loadHistory that builds each one differs.
 */
package app.account.presenter;

import app.account.ledger.PeriodBalanceList;
import app.orders.view.OrdersListView;

import io.reactivex.functions.Consumer;

public final class CustomerHistoryLoaded implements Consumer {
    public final AccountPresenter presenter;

    public CustomerHistoryLoaded(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        PeriodBalanceList periodBalanceList = (PeriodBalanceList) o;
        OrdersListView view = presenter.view;
        view.hideProgress();
        view.showTotals(periodBalanceList);
    }
}
