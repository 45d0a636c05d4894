/*
 * Success callback for the supplier account request, with the same steps as the customer one. It
 * hides progress and hands non-null settings, with LookupCache's shared company config, to
 * AppUtils.copyFields. It then shows the summary, only after that call returns.
 */
package app.account.presenter;

import app.account.ledger.AccountLink;
import app.api.model.LookupCache;
import app.orders.view.OrdersListView;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SupplierAccountLoaded implements Consumer {
    public final AccountPresenter presenter;

    public SupplierAccountLoaded(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        AccountLink accountLink = (AccountLink) o;
        OrdersListView view = presenter.view;
        view.hideProgress();
        if (accountLink.getSettings() != null) {
            AppUtils.copyFields(accountLink.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        view.showSummary(accountLink);
    }
}
