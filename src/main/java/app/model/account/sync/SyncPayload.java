/*
 * Carries one sync response: supplier and customer lists of AccountRecord, currency settings, the
 * filter state and a last_row_key string. Both lists start null and stay null when their key is
 * absent, so callers must check before iterating. The setters let code replace the settings,
 * filter and row key after parsing.
 */
package app.model.account.sync;

import app.model.account.settings.CurrencyInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SyncPayload {

	// Suppliers
	@SerializedName("suppliers")
	private List<AccountRecord> suppliers = null;

	// Customers
	@SerializedName("customers")
	private List<AccountRecord> customers = null;

	@SerializedName("settings")
	private CurrencyInfo settings;

	// Filter
	@SerializedName("filter")
	private FilterState filterParent;

	@SerializedName("last_row_key")
	private String lastRowKey;

	public List<AccountRecord> getCustomers() {
		return customers;
	}

	public FilterState getFilterParent() {
		return filterParent;
	}

	public String getLastRowKey() {
		return lastRowKey;
	}

	public CurrencyInfo getSettings() {
		return settings;
	}

	public List<AccountRecord> getSuppliers() {
		return suppliers;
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
