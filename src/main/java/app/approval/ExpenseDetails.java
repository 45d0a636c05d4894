/*
 * Gson-mapped holder for account codes, companies, daybook and approval status, and read-only
 * flags; TransactionHeader embeds it under the JSON key BelvaRix. Fields are public, so callers
 * may read them directly or through the two getters, which return the same values.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ExpenseDetails {
    @SerializedName("expPersonalAcCode")
    public String expPersonalAcCode;

    @SerializedName("expPersonalAcCompany")
    public String expPersonalAcCompany;

    @SerializedName("expCreditCardAcCode")
    public String expCreditCardAcCode;

    @SerializedName("expCreditCardAcCompany")
    public String expCreditCardAcCompany;
    @SerializedName("DaybookStatus")
    public String DaybookStatus;

    /**
     * Boxed, so a missing key leaves null, and unboxing getApprovalStatus() into an int would then
     * throw NullPointerException.
     */
    @SerializedName("ApprovalStatus")
    public Integer approvalStatus;

    @SerializedName("ApprovalStatusCaption")
    public String approvalStatusCaption;

    /**
     * Primitive, so a missing key reads as false, whereas the Boolean read-only flags below stay
     * null.
     */
    @SerializedName("ContainsSerialBatchLines")
    public boolean containsSerialBatchLines;
    @SerializedName("LinesReadOnly")
    public Boolean LinesReadOnly;

    @SerializedName("HeaderReadOnly")
    public Boolean HeaderReadOnly;

    public Integer getApprovalStatus(){
        return approvalStatus;

    }

    public boolean isContainsSerialBatchLines() {
        return containsSerialBatchLines;
    }
}
