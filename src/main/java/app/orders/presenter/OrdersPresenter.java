package app.orders.presenter;

import app.account.ledger.OrderPage;
import app.auth.flow.BasePresenter;
import app.ledger.callbacks.LedgerCallback;

import d.a.d_2;
import d.a.j.a.a_2;
import d.a.k.CompositeDisposable;
import d.a.m.Consumer;

public class OrdersPresenter extends BasePresenter<LedgerCallback> {
  public OrdersPresenter(LedgerCallback view) {
    super();
    this.view = view;
  }

  /**
   * Starts an order request; isCustomer picks the customer or supplier endpoint. Only refresh
   * loads show progress, and their handlers hide it.
   */
  public void loadOrders(boolean refresh, boolean isCustomer, String accountCode, boolean includeAll, String fromDate, String toDate) {
    if (refresh) {
      LedgerCallback localLedgerCallback = view;
      localLedgerCallback.showProgress();
    }

    if (isCustomer) {
      CompositeDisposable compositeDisposable = this.subscriptions;
      // The limit goes as the string "50". Results arrive on getMainScheduler() and are dropped if
      // the view has detached by then.
      d_2<OrderPage> single = getApiService().getCustomerOrder(accountCode, includeAll, fromDate, toDate, "50").b(a_2.a()).f(getMainScheduler()).a(new OrdersEmptyFilter(this));
      // toDate is what arrives as searchText in the success handler.
      CustomerOrdersSuccess customerOrdersSuccess = new CustomerOrdersSuccess(this, refresh, toDate);
      Consumer consumer = customerOrdersSuccess;
      OrdersErrorHandler ordersErrorHandler = new OrdersErrorHandler(this, refresh, isCustomer, accountCode, includeAll, fromDate, toDate);
      Consumer consumer2 = ordersErrorHandler;
      // The subscription is kept in subscriptions alongside the presenter's others.
      compositeDisposable.c(single.c(consumer, consumer2));
    } else {
      CompositeDisposable compositeDisposable = this.subscriptions;
      d_2<OrderPage> single = getApiService().getSupplierOrder(accountCode, includeAll, fromDate, toDate, "50").b(a_2.a()).f(getMainScheduler()).a(new CustomerOrdersFilter(this));
      SupplierOrdersSuccess supplierOrdersSuccess = new SupplierOrdersSuccess(this, refresh, toDate);
      Consumer consumer = supplierOrdersSuccess;
      SupplierOrdersError supplierOrdersError = new SupplierOrdersError(this, refresh, isCustomer, accountCode, includeAll, fromDate, toDate);
      Consumer consumer2 = supplierOrdersError;
      compositeDisposable.c(single.c(consumer, consumer2));
    }
  }
}
