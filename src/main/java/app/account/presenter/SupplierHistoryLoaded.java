/*
 * Success callback for the supplier history request: it hides progress, then passes the
 * PeriodBalanceList unchanged to showTotals, the same view method the customer history result
 * uses.
 */
package app.account.presenter;

import app.account.ledger.PeriodBalanceList;
import app.orders.view.OrdersListView;

import io.reactivex.functions.Consumer;

public final class SupplierHistoryLoaded implements Consumer {
    public final AccountPresenter presenter;

    public SupplierHistoryLoaded(AccountPresenter presenter) {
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
