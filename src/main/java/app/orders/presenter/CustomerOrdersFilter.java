/*
 * Lets an order page pass through an RxJava stream only while the presenter's view is attached;
 * the page is cast but never inspected.
 */
package app.orders.presenter;

import app.account.ledger.OrderPage;

import io.reactivex.functions.Predicate;

public final class CustomerOrdersFilter implements Predicate {
  public final OrdersPresenter presenter;

  @Override
  public final boolean test(Object value) {
    OrderPage page = (OrderPage)value;
    return presenter.isViewAttached();
  }

  public CustomerOrdersFilter(final OrdersPresenter presenter) {
    this.presenter = presenter;
  }
}
