/*
 * Binds a FilterState, a last row key string, CurrencyInfo settings and a list of TimesheetEntry
 * items found under "sales_quotes" to private fields through Gson's @SerializedName keys.
 */
package app.approval;

import app.model.account.settings.CurrencyInfo;
import app.model.account.sync.FilterState;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SalesQuoteRequest {

    @SerializedName("filter")
    private FilterState filterParent;
    @SerializedName("last_row_key")
    private String lastRowKey;
    @SerializedName("sales_quotes")
    private List<TimesheetEntry> quotes;
    @SerializedName("settings")
    private CurrencyInfo settings;

    public SalesQuoteRequest() {

    }

   

    public FilterState getFilterParent() {
        return this.filterParent;
    }

    public String getLastRowKey() {
        return this.lastRowKey;
    }

    /**
     * Returns the stored list directly, or null if "sales_quotes" was absent. With no setter, only
     * Gson or other reflection assigns it.
     */
    public List<TimesheetEntry> getQuotes() {
        return this.quotes;
    }

    public CurrencyInfo getSettings() {
        return this.settings;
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
}
