/*
 * Holds per-line analysis codes (job, analysis, cost centre, department and VAT), each keyed by a
 * line number and serialised to JSON under the "thLines" key. The outer object has only its
 * implicit constructor, so the list stays null until setThLines is called.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalysisDocument {
    @SerializedName("thLines")
    private List<AnalysisLine> thLines;

    /**
     * One line's codes, all set only by the constructor, with the line number sent under the
     * "LineNumber" key.
     */
    public static class AnalysisLine {
        @SerializedName("LineNumber")
        private int LineNumber;
        @SerializedName("tlJobCode")
        private String tlJobCode;
        @SerializedName("tlAnalysisCode")
        private String tlAnalysisCode;
        @SerializedName("tlCostCentre")
        private String tlCostCentre;
        @SerializedName("tlDepartment")
        private String tlDepartment;
        @SerializedName("tlVATCode")
        private String tlVATCode;

        public AnalysisLine(int lineNumber, String tlJobCode, String tlAnalysisCode, String tlCostCentre, String tlDepartment, String tlVATCode) {
            this.LineNumber = lineNumber;
            this.tlJobCode = tlJobCode;
            this.tlAnalysisCode = tlAnalysisCode;
            this.tlCostCentre = tlCostCentre;
            this.tlDepartment = tlDepartment;
            this.tlVATCode = tlVATCode;
        }
    }

    public void setThLines(List<AnalysisLine> thLines) {
        this.thLines = thLines;
    }

}
