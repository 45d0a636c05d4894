/*
 * A timesheet for one employee code with its lines, each line carrying a number, rate code, job
 * code, cost centre and department. The list field has no @SerializedName, so Gson writes it under
 * its field name "thLines".
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimesheetDocument {
    @SerializedName("thEmployeeCode")
    private String thEmployeeCode;
    private List<TimesheetLine> thLines;

    public TimesheetDocument(String thEmployeeCode, List<TimesheetLine> thLines) {
        this.thEmployeeCode = thEmployeeCode;
        this.thLines = thLines;
    }

    public static class TimesheetLine {
        @SerializedName("LineNo")
        private int LineNo;
        @SerializedName("tlJobCode")
        private String tlJobCode;
        @SerializedName("tlRateCode")
        private String tlRateCode;
        @SerializedName("tlCostCentre")
        private String tlCostCentre;
        @SerializedName("tlDepartment")
        private String tlDepartment;

        /**
         * The rate code comes before the job code in the parameters, the reverse of the field
         * order, so callers must pass the two in this order.
         */
        public TimesheetLine(int lineNo, String tlRateCode, String tlJobCode, String tlCostCentre, String tlDepartment) {
            this.LineNo = lineNo;
            this.tlJobCode = tlJobCode;
            this.tlRateCode = tlRateCode;
            this.tlCostCentre = tlCostCentre;
            this.tlDepartment = tlDepartment;
        }
    }
}
