/*
 * Wraps one stock-list response: a filter state, a last row key, currency settings and the list of
 * StockStatus rows. Gson maps the JSON keys "filter", "last_row_key", "settings" and "stock" onto
 * these fields. The setters let callers replace any of them after parsing.
 */
package stock.model;

import app.model.account.settings.CurrencyInfo;
import app.model.account.sync.FilterState;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockRecord {

    @SerializedName("filter")
    private FilterState filterParent;
    @SerializedName("last_row_key")
    private String lastRowKey;
    @SerializedName("settings")
    private CurrencyInfo settings;
    @SerializedName("stock")
    private List<StockStatus> stock;

    public FilterState getFilterParent() {
        return filterParent;
    }

    public String getLastRowKey() {
        return lastRowKey;
    }

    public CurrencyInfo getSettings() {
        return settings;
    }

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<StockStatus> getStock() {
        return stock;
    }

    public void setFilterParent(FilterState filterParent) {
        this.filterParent = filterParent;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    public void setSettings(CurrencyInfo settings) {
        this.settings = settings;
    }

    public void setStock(List<StockStatus> stock) {
        this.stock = stock;
    }
    
}
