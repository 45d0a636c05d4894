package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

public class TimesheetDocument {
    @b_2("thEmployeeCode")
    private String thEmployeeCode;
    private List<TimesheetLine> thLines;

    /**
     * The lines list is stored by reference.
     */
    public TimesheetDocument(String thEmployeeCode, List<TimesheetLine> thLines) {
        this.thEmployeeCode = thEmployeeCode;
        this.thLines = thLines;
    }

    public static class TimesheetLine {
        @b_2("LineNo")
        private int LineNo;
        @b_2("tlJobCode")
        private String tlJobCode;
        @b_2("tlRateCode")
        private String tlRateCode;
        @b_2("tlCostCentre")
        private String tlCostCentre;
        @b_2("tlDepartment")
        private String tlDepartment;

        /**
         * The rate code comes before the job code here, while the fields declare the job code
         * first; swapping them at a call site still compiles.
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
