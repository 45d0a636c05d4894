/*
 * Delivers a loaded supplier order page. Progress is hidden for refreshes, any settings in the
 * page are copied into the shared company configuration through AppUtils.copyFields, and the view
 * receives the page with a flag that is true when searchText is non-empty.
 */
package app.orders.presenter;

import app.account.ledger.OrderPage;
import app.api.model.LookupCache;
import app.ledger.callbacks.LedgerCallback;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SupplierOrdersSuccess implements Consumer {
  public final OrdersPresenter presenter;
  public final boolean refresh;
  public final String searchText;

  public SupplierOrdersSuccess(OrdersPresenter presenter, boolean refresh, String searchText) {
    super();
    this.presenter = presenter;
    this.refresh = refresh;
    this.searchText = searchText;
  }

  @Override
  public final void accept(Object value) {
    OrderPage page = (OrderPage) value;
    LedgerCallback view = presenter.view;
    if (refresh) {
      view.hideProgress();
    }

    if (page.getSettings() != null) {
      AppUtils.copyFields(page.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
    }

    view.onLedgerLoaded(page, searchText.length() > 0);
  }
}
