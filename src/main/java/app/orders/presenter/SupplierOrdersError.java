/*
 * Handles a failed supplier orders request. Unlike the customer error handler, it hides progress
 * only when the load was a refresh, the one case in which loadOrders showed it. It then hands the
 * error to the presenter with the orders error message and a retry that calls loadOrders with the
 * six captured arguments unchanged.
 */
package app.orders.presenter;

import app.ledger.callbacks.LedgerCallback;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class SupplierOrdersError implements Consumer {
  public final OrdersPresenter presenter;
  public final boolean refresh;
  public final boolean isCustomer;
  public final String accountCode;
  public final boolean includeAll;
  public final String fromDate;
  public final String toDate;

  public SupplierOrdersError(OrdersPresenter presenter, boolean refresh, boolean isCustomer, String accountCode, boolean includeAll, String fromDate, String toDate) {
    super();
    this.presenter = presenter;
    this.refresh = refresh;
    this.isCustomer = isCustomer;
    this.accountCode = accountCode;
    this.includeAll = includeAll;
    this.fromDate = fromDate;
    this.toDate = toDate;
  }

  @Override
  public final void accept(Object value) {
    Throwable error = (Throwable) value;
    LedgerCallback view = presenter.view;
    if (refresh) {
      view.hideProgress();
    }

    presenter.handleError(error, R.string.orders_error, () -> presenter.loadOrders(
      refresh, isCustomer, accountCode, includeAll, fromDate, toDate));
  }
}
