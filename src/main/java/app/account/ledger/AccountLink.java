/*
 * Pairs one account record with its currency settings for Gson; the record is read from either a
 * supplier or a customer key and always written back under the supplier key.
 */
package app.account.ledger;

import app.model.account.settings.CurrencyInfo;
import com.google.gson.annotations.SerializedName;

public class AccountLink {
    @SerializedName(alternate = "customer", value = "supplier")
    private AccountRecord supplier;
    @SerializedName(value = "settings")
    private CurrencyInfo settings;

    public CurrencyInfo getSettings() {
        return settings;
    }

    public AccountRecord getSupplier() {
        return supplier;
    }

    public void setSettings(CurrencyInfo settings) {
        this.settings = settings;
    }

    public void setSupplier(AccountRecord supplier) {
        this.supplier = supplier;
    }
}
