/*
 * Holds one parsed response: company settings plus lists of line errors and line values, each
 * filled by Gson from the key named in its @SerializedName.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TransactionResponse {

    public CompanySettings getSettings() {
        return settings;
    }

    public List<TimesheetLineError> getLineErrors() {
        return lineErrors;
    }

    public List<TransactionLine> getLineValues() {
        return lineValues;
    }

    @SerializedName("settings")
    public CompanySettings settings;

    public void setSettings(CompanySettings settings) {
        this.settings = settings;
    }

    /**
     * With no setters, only Gson's reflective parse fills these lists; each stays null when its
     * key is absent.
     */
    @SerializedName("line_errors")
    private List<TimesheetLineError> lineErrors;
    @SerializedName("line_values")
    private List<TransactionLine> lineValues;
}
