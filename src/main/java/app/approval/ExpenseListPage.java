/*
 * Gson target for one JSON object: an array of TimesheetEntry items under "expenses", a
 * FilterState under "filter", a string under "last_row_key" and a CurrencyInfo under "settings";
 * any absent key leaves its field null.
 */
package app.approval;

import app.model.account.settings.CurrencyInfo;
import app.model.account.sync.FilterState;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ExpenseListPage {
    @SerializedName("expenses")
    private List<TimesheetEntry> expenses;
    /**
     * The JSON key is "filter", not the field name, so renaming the field is harmless but editing
     * this annotation changes which key is read.
     */
    @SerializedName("filter")
    private FilterState filterParent;
    @SerializedName("last_row_key")
    private String lastRowKey;
    @SerializedName("settings")
    private CurrencyInfo settings;

    public List<TimesheetEntry> getExpenses() {
        return this.expenses;
    }

    public FilterState getFilterParent() {
        return this.filterParent;
    }

    public String getLastRowKey() {
        return this.lastRowKey;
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
