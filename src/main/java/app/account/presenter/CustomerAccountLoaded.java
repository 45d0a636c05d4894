package app.account.presenter;

import app.account.ledger.AccountLink;
import app.api.model.LookupCache;
import app.orders.view.OrdersListView;
import app.util.ConfigUtils;

import d.a.m.b_2;

/**
 * Success handler for loading a customer account.
 */
public final class CustomerAccountLoaded implements b_2 {
    public final AccountPresenter presenter;

    public CustomerAccountLoaded(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object o) {
        AccountLink accountLink = (AccountLink) o;
        OrdersListView view = presenter.view;
        view.hideProgress();
        // Settings on the response are optional; when they are absent the company config is left
        // as it was.
        if (accountLink.getSettings() != null) {
            ConfigUtils.applySettings(accountLink.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        view.showSummary(accountLink);
    }
}
