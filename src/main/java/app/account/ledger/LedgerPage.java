/*
 * One page of ledger entries with currency settings and a last row key; the list is read from
 * either the customer or the supplier key and written back under the customer key.
 */
package app.account.ledger;

import app.model.account.settings.CurrencyInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LedgerPage {
    @SerializedName(alternate = "supplier_ledger", value = "customer_ledger")
    private List<LedgerEntry> ledger;
    /**
     * Held as an opaque string; nothing here parses it, and a missing key leaves it null.
     */
    @SerializedName(value = "last_row_key")
    private String lastRowKey;
    @SerializedName(value = "settings")
    private CurrencyInfo settings;

    public String getLastRowKey() {
        return lastRowKey;
    }

    public List<LedgerEntry> getLedger() {
        return ledger;
    }

    public CurrencyInfo getSettings() {
        return settings;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    public void setLedger(List<LedgerEntry> ledger) {
        this.ledger = ledger;
    }

    public void setSettings(CurrencyInfo settings) {
        this.settings = settings;
    }
}
