/*
 * Maps a filter block: a filters_list array of FilterItem entries and a filter_applied value. That
 * value is a boxed Integer, so an absent key reads as null rather than 0.
 */
package app.model.account.sync;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FilterState {

	@SerializedName("filters_list")
	private List<FilterItem> filter = null;

	@SerializedName("filter_applied")
	private Integer filterApplied;

	public FilterState() {
	}

	public List<FilterItem> getFilter() {
		return filter;
	}

	public Integer getFilterApplied() {
		return filterApplied;
	}

	public void setFilter(List<FilterItem> filter) {
		this.filter = filter;
	}
}
