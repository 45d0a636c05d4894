/*
 * One entry of a company list, with an id, a name and a notification count, filled by Gson or
 * built directly.
 */
package app.model.account.company;

import com.google.gson.annotations.SerializedName;

public class CompanySummary {

	@SerializedName("company_id")
	private String companyId;

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("notifications")
	private int notifications;

	public CompanySummary() {
	}

	/**
	 * Lets code build an entry without JSON, for example new CompanySummary(id, name, 0) with a
	 * zero count.
	 */
	public CompanySummary(String companyId, String companyName, int notifications) {
		this.companyId = companyId;
		this.companyName = companyName;
		this.notifications = notifications;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getNotifications() {
		return notifications;
	}
}
