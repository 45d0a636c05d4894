/*
 * Handles a loaded transaction. It always hides progress first. If there are no line errors, it
 * copies any settings into the cached company config, adds the first line's cost centre, GL
 * account, VAT code and location to LookupCache where the cache lacks them, then shows the line
 * details. Otherwise it shows an alert with the first line error.
 */
package app.transaction.document.load;

import app.api.model.LookupCache;
import app.approval.TransactionResponse;
import app.tax.VatRate;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class TransactionLoadHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final boolean forceReload;
    public final int mode;

    public TransactionLoadHandler(LineEditPresenter presenter, boolean forceReload, int mode) {

        this.presenter = presenter;
        this.forceReload = forceReload;
        this.mode = mode;
    }

    @Override
    public void accept(Object o) {
        TransactionResponse transactionResponse = (TransactionResponse) o;

        presenter.view.hideProgress();
        // A non-empty line error list skips every step below, including showLineDetails, and its
        // first message is shown instead.
        if (transactionResponse.getLineErrors() == null || transactionResponse.getLineErrors().isEmpty()) {

            if (transactionResponse.getSettings() != null) {
                AppUtils.copyFields(transactionResponse.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
            }

            // Only line index 0 is read, so getLineValues must hold at least one line or get(0)
            // throws. Each missing item is passed to its set...List method as a one-entry map.
            // Whether that map replaces the cache or merges with it depends on LookupCache.
            if (LookupCache.INSTANCE.getCostCentre(transactionResponse.getLineValues().get(0).getTlCostCentre()) == null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(transactionResponse.getLineValues().get(0).getTlCostCentre() + "", transactionResponse.getLineValues().get(0).getTlCostCentreDescription());
                LookupCache.INSTANCE.setCostCentresList(list);
            }

            // The GL code has "" appended so it matches the String keys the cache is queried with.
            if (LookupCache.INSTANCE.getGl(transactionResponse.getLineValues().get(0).getTlGLCode() + "") == null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(transactionResponse.getLineValues().get(0).getTlGLCode() + "", transactionResponse.getLineValues().get(0).getTlGLAccountName());
                LookupCache.INSTANCE.setGlAccountsList(list);
            }

            // The VAT entry is rebuilt when it is missing and also when the cached rate has a null
            // description. The new VatRate takes its code, description and rate from the first
            // line, with true as the last argument.
            if (LookupCache.INSTANCE.getVat(transactionResponse.getLineValues().get(0).getTlVATCode() + "") == null || LookupCache.INSTANCE.getVat(transactionResponse.getLineValues().get(0).getTlVATCode() + "").getSvDesc() == null) {
                LinkedHashMap<String, VatRate> vatList = new LinkedHashMap<>();
                vatList.put(transactionResponse.getLineValues().get(0).getTlVATCode() + "",
                        new VatRate(transactionResponse.getLineValues().get(0).getTlVATCode(),
                                transactionResponse.getLineValues().get(0).getTlVATCodeDescription(),
                                transactionResponse.getLineValues().get(0).getTlVATCodeRate(), true));
                LookupCache.INSTANCE.setVATRatesList(vatList);
            }

            // A null or empty location skips this block, so no entry is ever seeded under an empty
            // key.
            if (transactionResponse.getLineValues().get(0).getTlLocation() != null && !transactionResponse.getLineValues().get(0).getTlLocation().isEmpty()) {
                if (LookupCache.INSTANCE.getLocation("" + transactionResponse.getLineValues().get(0).getTlLocation()) == null) {
                    TreeMap<String, String> list = new TreeMap<>();
                    list.put(transactionResponse.getLineValues().get(0).getTlLocation() + "", transactionResponse.getLineValues().get(0).getTlLocationName());
                    LookupCache.INSTANCE.setStockLocationsList(list);
                }
            }
            // The whole response is passed along with the forceReload and mode values fixed at
            // construction.
            presenter.view.showLineDetails(transactionResponse, forceReload, mode);
        } else {
            // Only the first line error is shown, under a fixed literal title rather than a string
            // resource.
            presenter.view.showAlert("Something went wrong", transactionResponse.getLineErrors().get(0).getErrorMessage());
        }
    }
}
