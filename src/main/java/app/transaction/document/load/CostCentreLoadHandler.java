package app.transaction.document.load;

import app.api.model.LookupCache;
import app.tax.GlAccount;
import app.tax.GlAccountGroup;

import d.a.m.b_2;

import java.util.TreeMap;

public final class CostCentreLoadHandler implements b_2 {

    public final LineEditPresenter presenter;

    public CostCentreLoadHandler(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o) {
        // Keys are the codes as strings, so lookups must use the same form. A repeated code
        // overwrites the earlier name, and the view refreshes before progress hides.
        GlAccountGroup costCentreResponse = (GlAccountGroup) o;
        TreeMap<String, String> list = new TreeMap<>();
        for (GlAccount glCode : costCentreResponse.getGlAccounts()) {
            list.put(glCode.getGlCode() + "", glCode.getGlName());
        }
        LookupCache.INSTANCE.setGlAccountsList(list);
        presenter.view.refreshLineValues();
        presenter.view.hideProgress();
    }
}
