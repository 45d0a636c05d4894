/*
 * Reads the "vat_rates" array into VatRate objects; the list is null when the key is missing.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VatRatesResponse {

    @SerializedName("vat_rates")
    private List<VatRate> vatRates;

    public List<VatRate> getVatRates() {
        return vatRates;
    }

}
