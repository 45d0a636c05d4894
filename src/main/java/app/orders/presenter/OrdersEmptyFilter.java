/*
 * Passes an order page downstream only while the presenter still has an attached view; the
 * customer orders request uses this filter.
 */
package app.orders.presenter;

import app.account.ledger.OrderPage;

import io.reactivex.functions.Predicate;

public final class OrdersEmptyFilter implements Predicate {
  public final OrdersPresenter presenter;

  @Override
  public final boolean test(Object value) {
    OrderPage page = (OrderPage)value;
    return presenter.isViewAttached();
  }

  public OrdersEmptyFilter(final OrdersPresenter presenter) {
    this.presenter = presenter;
  }
}
