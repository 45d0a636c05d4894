package app.transaction.document.load;

import app.api.model.LookupCache;
import app.tax.VatRate;
import app.tax.VatRatesResponse;

import d.a.m.b_2;

import java.util.LinkedHashMap;

public final class VatRatesHandler implements b_2 {

    public final LineEditPresenter presenter;

    public VatRatesHandler(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o) {
        VatRatesResponse vatRatesResponse = (VatRatesResponse) o;
        // Insertion order keeps the server's VAT order. A repeated code keeps its first position
        // but takes the later rate.
        LinkedHashMap<String, VatRate> list = new LinkedHashMap<>();
        for (VatRate vatCode : vatRatesResponse.getVatRates()) {
            list.put(vatCode.getSvCode(), vatCode);
        }
        LookupCache.INSTANCE.setVATRatesList(list);
        presenter.view.showLineError();
        presenter.view.hideProgress();
    }
}
