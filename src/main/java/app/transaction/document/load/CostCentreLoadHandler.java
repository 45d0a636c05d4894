/*
 * Takes a GlAccountGroup from an Rx stream and builds a sorted map of GL code to GL name. It
 * stores the map in the shared LookupCache, then tells the presenter's view that the accounts have
 * loaded and hides the progress indicator.
 */
package app.transaction.document.load;

import app.api.model.LookupCache;
import app.tax.GlAccount;
import app.tax.GlAccountGroup;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class CostCentreLoadHandler implements Consumer {

    public final LineEditPresenter presenter;

    public CostCentreLoadHandler(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        GlAccountGroup costCentreResponse = (GlAccountGroup) o;
        TreeMap<String, String> list = new TreeMap<>();
        for (GlAccount glCode : costCentreResponse.getGlAccounts()) {
            // Appending "" turns the code into a String key. A duplicate code keeps the last name.
            // The TreeMap sorts keys as text, so "10" comes before "9".
            list.put(glCode.getGlCode() + "", glCode.getGlName());
        }
        LookupCache.INSTANCE.setGlAccountsList(list);
        presenter.view.onGlAccountsLoaded();
        presenter.view.hideProgress();
    }
}
