/*
 * Gson model of one filter, mapping filter_id and filter_description to an id and a description.
 * Both stay null when the key is absent.
 */
package app.model.account.sync;

import com.google.gson.annotations.SerializedName;

public class FilterItem {

	@SerializedName("filter_id")
	private Integer id;

	@SerializedName("filter_description")
	private String description;

	public FilterItem() {
	}

	public Integer getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
