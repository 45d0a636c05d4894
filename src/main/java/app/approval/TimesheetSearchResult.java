/*
 * Holds a timesheet search result as Gson reads it: the filter state, a last_row_key string,
 * currency settings and a list of TimesheetEntry records, each bound to its JSON key.
 */
package app.approval;

import app.model.account.settings.CurrencyInfo;
import app.model.account.sync.FilterState;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimesheetSearchResult
{
    /**
     * The Java name filterParent differs from the JSON key filter; the annotation, not the field
     * name, decides which key is used.
     */
    @SerializedName("filter")
    private FilterState filterParent;
    @SerializedName("last_row_key")
    private String lastRowKey;
    @SerializedName("settings")
    private CurrencyInfo settings;

    @SerializedName("timesheets")
    private List<TimesheetEntry> timesheets;

    public FilterState getFilterParent()
    {
        return filterParent;
    }

    public String getLastRowKey()
    {
        return lastRowKey;
    }

    public CurrencyInfo getSettings()
    {
        return settings;
    }

    /**
     * Returns the parsed list itself, or null if the timesheets key was absent.
     */
    public List<TimesheetEntry> getTimesheets() {
        return timesheets;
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
