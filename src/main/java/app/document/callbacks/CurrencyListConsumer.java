/*
 * Success path of DocumentPresenter.loadCurrency: rebuilds the cached currency list from the
 * lookup result, then hides progress and shows the loading state.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.tax.Currencies;
import app.tax.Currency;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class CurrencyListConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        Currencies it = (Currencies) parent;
        // Keyed by currency code in ascending order. If two entries share a code, the later one
        // wins, and an empty result caches an empty map.
        TreeMap<Integer, Currency> map = new TreeMap<>();
        for (Currency currency : it.getCurrencies()) {
            map.put(currency.getScCode(), currency);
        }
        LookupCache.INSTANCE.setCurrencyList(map);
        presenter.view.hideProgress();
        presenter.view.showLoading();
    }

    public CurrencyListConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
