package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

/**
 * There is no constructor, so thLines is null until setThLines is called.
 */
public class AnalysisDocument {
    @b_2("thLines")
    private List<AnalysisLine> thLines;

    public static class AnalysisLine {
        @b_2("LineNumber")
        private int LineNumber;
        @b_2("tlJobCode")
        private String tlJobCode;
        @b_2("tlAnalysisCode")
        private String tlAnalysisCode;
        @b_2("tlCostCentre")
        private String tlCostCentre;
        @b_2("tlDepartment")
        private String tlDepartment;
        @b_2("tlVATCode")
        private String tlVATCode;

        /**
         * All six values are set here and cannot change later, since AnalysisLine has no setters.
         */
        public AnalysisLine(int lineNumber, String tlJobCode, String tlAnalysisCode, String tlCostCentre, String tlDepartment, String tlVATCode) {
            this.LineNumber = lineNumber;
            this.tlJobCode = tlJobCode;
            this.tlAnalysisCode = tlAnalysisCode;
            this.tlCostCentre = tlCostCentre;
            this.tlDepartment = tlDepartment;
            this.tlVATCode = tlVATCode;
        }
    }

    /**
     * Stores the list by reference.
     */
    public void setThLines(List<AnalysisLine> thLines) {
        this.thLines = thLines;
    }

}
