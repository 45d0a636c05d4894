/*
 * Takes a VatRatesResponse and builds an insertion-ordered map of VAT code to rate. It stores the
 * map in LookupCache, then notifies the view that the VAT codes have loaded and hides progress.
 */
package app.transaction.document.load;

import app.api.model.LookupCache;
import app.tax.VatRate;
import app.tax.VatRatesResponse;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public final class VatRatesHandler implements Consumer {

    public final LineEditPresenter presenter;

    public VatRatesHandler(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        VatRatesResponse vatRatesResponse = (VatRatesResponse) o;
        LinkedHashMap<String, VatRate> list = new LinkedHashMap<>();
        for (VatRate vatCode : vatRatesResponse.getVatRates()) {
            // The map is keyed by getSvCode and keeps the response's order. A repeated code keeps
            // the later rate at the position of its first appearance.
            list.put(vatCode.getSvCode(), vatCode);
        }
        LookupCache.INSTANCE.setVATRatesList(list);
        presenter.view.onVatCodesLoaded();
        presenter.view.hideProgress();
    }
}
