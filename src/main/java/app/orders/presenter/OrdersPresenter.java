/*
 * Loads customer or supplier orders and routes the result to the LedgerCallback view. loadOrders
 * shows progress for refreshes and picks the customer or supplier API call by isCustomer. It
 * filters the result so a page reaches the view only while one is attached, then subscribes with
 * success and error handlers built from the same arguments. Each subscription is added to the
 * presenter's disposables, and the error handlers can call loadOrders again with those arguments
 * to retry.
 */
package app.orders.presenter;

import app.account.ledger.OrderPage;
import app.auth.flow.BasePresenter;
import app.ledger.callbacks.LedgerCallback;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class OrdersPresenter extends BasePresenter<LedgerCallback> {
  public OrdersPresenter(LedgerCallback view) {
    super();
    this.view = view;
  }

  public void loadOrders(boolean refresh, boolean isCustomer, String accountCode, boolean includeAll, String fromDate, String toDate) {
    if (refresh) {
      LedgerCallback localLedgerCallback = view;
      localLedgerCallback.showProgress();
    }

    if (isCustomer) {
      CompositeDisposable compositeDisposable = this.disposables;
      // Results are observed on the Android main thread, so the handlers can touch views. The
      // request is a Maybe, so a page the filter rejects ends the stream with neither handler
      // called.
      Maybe<OrderPage> single = getApiService().getCustomerOrder(accountCode, includeAll, fromDate, toDate, "50").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new OrdersEmptyFilter(this));
      // toDate is passed as the handler's searchText.
      CustomerOrdersSuccess customerOrdersSuccess = new CustomerOrdersSuccess(this, refresh, toDate);
      Consumer consumer = customerOrdersSuccess;
      OrdersErrorHandler ordersErrorHandler = new OrdersErrorHandler(this, refresh, isCustomer, accountCode, includeAll, fromDate, toDate);
      Consumer consumer2 = ordersErrorHandler;
      // The subscription is kept in disposables alongside the presenter's others.
      compositeDisposable.add(single.subscribe(consumer, consumer2));
    } else {
      CompositeDisposable compositeDisposable = this.disposables;
      Maybe<OrderPage> single = getApiService().getSupplierOrder(accountCode, includeAll, fromDate, toDate, "50").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CustomerOrdersFilter(this));
      SupplierOrdersSuccess supplierOrdersSuccess = new SupplierOrdersSuccess(this, refresh, toDate);
      Consumer consumer = supplierOrdersSuccess;
      SupplierOrdersError supplierOrdersError = new SupplierOrdersError(this, refresh, isCustomer, accountCode, includeAll, fromDate, toDate);
      Consumer consumer2 = supplierOrdersError;
      compositeDisposable.add(single.subscribe(consumer, consumer2));
    }
  }
}
