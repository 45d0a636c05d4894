/*
 * Gson-mapped record where the keys "LineNo" and "line_number" fill two separate int fields, each
 * 0 when absent, alongside an error_message string and two other string keys.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class TimesheetLineError {
    @SerializedName("LineNo")
    private int LineNo;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("line_number")
    private int lineNumber;
    @SerializedName("tlJobCode")
    private String tlJobCode;
    @SerializedName("tlRateCode")
    private String tlRateCode;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getTlJobCode() {
        return this.tlJobCode;
    }

    public void setTlJobCode(String tlJobCode) {
        this.tlJobCode = tlJobCode;
    }
}
