/*
 * Wraps the "timesheet_rates" array. The list is null if the key is absent.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimesheetRates
{
	@SerializedName("timesheet_rates")
	private List<TimesheetRate>timesheetRates;

	public List<TimesheetRate> getTimesheetRates(){return timesheetRates;}
}
