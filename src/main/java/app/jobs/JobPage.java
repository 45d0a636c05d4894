/*
 * Holds one page of jobs parsed by Gson: the job list under "jobs", a string under "last_row_key"
 * and a FilterState under "filter". The list has no setter, while the key and the filter can be
 * replaced after parsing; a missing key leaves its field null.
 */
package app.jobs;

import app.model.account.sync.FilterState;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobPage {

    @SerializedName("jobs")
    private List<Job> jobs;

    @SerializedName("last_row_key")
    private String lastRowKey;

    @SerializedName("filter")
    private FilterState filterParent;

    public FilterState getFilterParent() {
        return filterParent;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public String getLastRowKey() {
        return lastRowKey;
    }

    public void setFilterParent(FilterState filterParent) {
        this.filterParent = filterParent;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }
}
