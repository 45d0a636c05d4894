/*
 * Wraps the list of periods that Gson reads from the timesheet_period_list key. The getter returns
 * the parsed list itself, or null when the key is absent. Each TimesheetPeriod mirrors one
 * period's JSON keys, and its compareTo orders by GLYear and then by GLPeriod, so a list passed to
 * Collections.sort comes out ascending in that order.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimesheetPeriodsResponse
{

    @SerializedName("timesheet_period_list")
    private List<TimesheetPeriod> timesheetPeriodList;

    /**
     * Static nested, so it can be created without an enclosing response object. It implements the
     * raw Comparable type, so compareTo accepts any Object and casts it: anything other than a
     * TimesheetPeriod throws ClassCastException, and null throws NullPointerException.
     */
    public static class TimesheetPeriod implements Comparable
        {
            @SerializedName("Active")
            private boolean Active;

            @SerializedName("CompanyID")
            private String CompanyID;

            @SerializedName("Date")
            private String Date;

            @SerializedName("Day1")
            private boolean Day1;

            @SerializedName("Day2")
            private boolean Day2;

            @SerializedName("Day3")
            private boolean Day3;

            @SerializedName("Day4")
            private boolean Day4;

            @SerializedName("Day5")
            private boolean Day5;

            @SerializedName("Day6")
            private boolean Day6;

            @SerializedName("Day7")
            private boolean Day7;

            @SerializedName("Finance")
            private String Finance;

            @SerializedName("GLPeriod")
            private short GLPeriod;

            @SerializedName("GLYear")
            private short GLYear;

            @SerializedName("No")
            private int No;

            /**
             * Orders by GLYear first, then by GLPeriod within the same year.
             */
            @Override
            public int compareTo(Object other) {
                // The shorts are widened to int before subtracting, so the difference cannot
                // overflow: the widest gap, 32767 minus -32768, is 65535. Only the sign matters to
                // callers; years 5 and 7 give -2, which places this period first.
                int yearDiff = this.getGLYear() - ((TimesheetPeriod) other).getGLYear();
                if (yearDiff != 0) {
                    return yearDiff;
                }
                // Reached only when the years match; periods 3 and 11 then give -8. Periods with
                // the same year and period compare as 0 even if their No, Date or other fields
                // differ, and the stable Collections.sort keeps such periods in their existing
                // relative order.
                short otherPeriod = ((TimesheetPeriod) other).getGLPeriod();
                return this.getGLPeriod() - otherPeriod;
            }

            public String getDate() {
                return Date;
            }

			public short getGLPeriod() {
                return GLPeriod;
            }

            public short getGLYear() {
                return GLYear;
            }

            public int getNo() {
                return No;
            }

			public boolean isActive() {
                return Active;
            }

			public boolean isDay1() {
                return Day1;
            }

			public boolean isDay2() {
                return Day2;
            }

			public boolean isDay3() {
                return Day3;
            }

			public boolean isDay4() {
                return Day4;
            }

			public boolean isDay5() {
                return Day5;
            }

			public boolean isDay6() {
                return Day6;
            }

			public boolean isDay7() {
                return Day7;
            }

			public void setActive(boolean Active) {
                this.Active = Active;
            }

			public void setDate(String Date) {
                this.Date = Date;
            }


            public void setDay1(boolean Day1) {
                this.Day1 = Day1;
            }

			public void setDay2(boolean Day2) {
                this.Day2 = Day2;
            }

			public void setDay3(boolean Day3) {
                this.Day3 = Day3;
            }

			public void setDay4(boolean Day4) {
                this.Day4 = Day4;
            }

			public void setDay5(boolean Day5) {
                this.Day5 = Day5;
            }

			public void setDay6(boolean Day6) {
                this.Day6 = Day6;
            }

			public void setDay7(boolean Day7) {
                this.Day7 = Day7;
            }

			public void setGLPeriod(short GLPeriod) {
                this.GLPeriod = GLPeriod;
            }


            public void setGLYear(short GLYear) {
                this.GLYear = GLYear;
            }


            public void setNo(int No) {
                this.No = No;
            }
        }

    public List<TimesheetPeriod> getTimesheetPeriodList() {
        return timesheetPeriodList;
    }

}
