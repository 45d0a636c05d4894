/*
 * Handles a failed customer orders request. It hides progress every time, even when the request
 * was not a refresh, then hands the error to the presenter with the orders error message. The
 * retry action runs loadOrders again with the six captured arguments, so a retry repeats the
 * original request exactly.
 */
package app.orders.presenter;

import app.ledger.callbacks.LedgerCallback;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class OrdersErrorHandler implements Consumer {
  public final OrdersPresenter presenter;
  public final boolean refresh;
  public final boolean isCustomer;
  public final String accountCode;
  public final boolean includeAll;
  public final String fromDate;
  public final String toDate;

  @Override
  public final void accept(Object value) {
    Throwable error = (Throwable)value;
    LedgerCallback view = presenter.view;
    view.hideProgress();
    presenter.handleError(error, R.string.orders_error, () -> presenter.loadOrders(refresh, isCustomer, accountCode, includeAll, fromDate, toDate));
  }

  public OrdersErrorHandler(final OrdersPresenter presenter, final boolean refresh, final boolean isCustomer, final String accountCode, final boolean includeAll, final String fromDate, final String toDate) {
    this.presenter = presenter;
    this.refresh = refresh;
    this.isCustomer = isCustomer;
    this.accountCode = accountCode;
    this.includeAll = includeAll;
    this.fromDate = fromDate;
    this.toDate = toDate;
  }
}
