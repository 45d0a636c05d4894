/*
 * Gson model of the reports response. A Report wraps the reports array, and each ReportItem maps
 * rpID, rpGrpName and rpDescription to an id, a group name and a description.
 */
package app.reports;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's reports as GET User/Reports returns them; the list groups them by group name.
 */
public class Report {

	@SerializedName("reports")
	private List<ReportItem> reportList = new ArrayList<ReportItem>();

	public Report() {
	}

	public List<ReportItem> getReportList() {
		return reportList;
	}

	/**
	 * One report; a row with id -1 and a null description is a group header.
	 */
	public static class ReportItem {

		@SerializedName("rpID")
		private int id;

		@SerializedName("rpGrpName")
		private String groupName;

		@SerializedName("rpDescription")
		private String description;

		public ReportItem(int id, String groupName, String description) {
			this.id = id;
			this.groupName = groupName;
			this.description = description;
		}

		public int getId() {
			return id;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getDescription() {
			return description;
		}
	}
}
