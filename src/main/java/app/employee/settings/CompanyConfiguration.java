/*
 * Holds a company's approval and tolerance settings, filled by Gson from a JSON object whose keys
 * are the SerializedName strings, not the Java field names. It reaches the app nested inside User
 * under the company_configuration key. Only some fields have getters, and only the PCR and TSH
 * flags can be changed after parsing.
 */
package app.employee.settings;

import com.google.gson.annotations.SerializedName;

public class CompanyConfiguration {
    @SerializedName("CompanyID")
    private String companyID;
    /**
     * The PQU and SQU flags are Integer, not Boolean, so the JSON must carry a number for them;
     * Gson cannot read true or false into these fields.
     */
    @SerializedName("ApprovalEnabledPQU")
    private Integer approvalEnabledPQU;
    /**
     * Wrapper types stay null when the key is missing from the JSON, so unboxing a getter's result
     * in a condition throws NullPointerException.
     */
    @SerializedName("ApprovalEnabledEXP")
    private Boolean approvalEnabledEXP;
    @SerializedName("ApprovalEnabledPOR")
    private Boolean approvalEnabledPOR;
    @SerializedName("ApprovalEnabledSQU")
    private Integer approvalEnabledSQU;
    @SerializedName("ApprovalEnabledPIN")
    private Boolean approvalEnabledPIN;
    @SerializedName("ApprovalEnabledSCR")
    private Boolean approvalEnabledSCR;
    @SerializedName("ApprovalEnabledTSH")
    private Boolean approvalEnabledTSH;
    @SerializedName("ApprovalEnabledPCR")
    private Boolean approvalEnabledPCR;
    @SerializedName("ApprovalEXPSetPINToQuery")
    private Boolean approvalEXPSetPINToQuery;
    @SerializedName("ApprovalPINDefaultToQuery")
    private Boolean approvalPINDefaultToQuery;
    @SerializedName("ApprovalPINAllowEditsPendingApproval")
    private Boolean approvalPINAllowEditsPendingApproval;
    @SerializedName("ApprovalPINAutoApproveWithinTolerance")
    private Boolean approvalPINAutoApproveWithinTolerance;
    @SerializedName("ApprovalPINAllowApproveByPORSelfApprover")
    private Boolean approvalPINAllowApproveByPORSelfApprover;
    @SerializedName("ApproveSORSINFromSQU")
    private Boolean approveSORSINFromSQU;
    @SerializedName("ApprovePORPINFromPQU")
    private Boolean approvePORPINFromPQU;
    /**
     * Primitive doubles default to 0.0 when the key is absent, so a missing tolerance can't be
     * told apart from a real zero.
     */
    @SerializedName("ApprovalPINToleranceAmount")
    private double approvalPINToleranceAmount;
    @SerializedName("ChangeExpensePeriodOnApproval")
    private Boolean changeExpensePeriodOnApproval;
    @SerializedName("AppPreviewBeforeApproval")
    private Boolean appPreviewBeforeApproval;
    @SerializedName("WarningOnEditingInProgressOrApproved")
    private Boolean warningOnEditingInProgressOrApproved;
    /**
     * Defaults to 0.0 when absent, the same as the tolerance fields, while the paired message
     * string stays null.
     */
    @SerializedName("PQURequireLinkNettAmount")
    private double pQURequireLinkNettAmount;
    @SerializedName("PQURequireLinkErrorMessage")
    private String pQURequireLinkErrorMessage;
    @SerializedName("ApprovalPINTolerancePerc")
    private double approvalPINTolerancePerc;
    @SerializedName("CompanyName")
    private String companyName;
    
    public Boolean getAppPreviewBeforeApproval() {
        return appPreviewBeforeApproval;
    }

    public Boolean getApprovalEnabledEXP() {
        return approvalEnabledEXP;
    }

    public Boolean getApprovalEnabledPCR() {
        return approvalEnabledPCR;
    }

    public Boolean getApprovalEnabledPIN() {
        return approvalEnabledPIN;
    }

    public Boolean getApprovalEnabledPOR() {
        return approvalEnabledPOR;
    }

    /**
     * Returns an Integer, unlike the neighbouring Boolean getters, and gives null when the key was
     * missing.
     */
    public Integer getApprovalEnabledPQU() {
        return approvalEnabledPQU;
    }

    public Boolean getApprovalEnabledSCR() {
        return approvalEnabledSCR;
    }

    public Integer getApprovalEnabledSQU() {
        return approvalEnabledSQU;
    }

    public Boolean getApprovalEnabledTSH() {
        return approvalEnabledTSH;
    }

    /**
     * Setters exist only for PCR and TSH; they change the parsed value in memory, and nothing in
     * this class writes the change back anywhere.
     */
    public void setApprovalEnabledPCR(Boolean approvalEnabledPCR) {
        this.approvalEnabledPCR = approvalEnabledPCR;
    }

    public void setApprovalEnabledTSH(Boolean approvalEnabledTSH) {
        this.approvalEnabledTSH = approvalEnabledTSH;
    }
}
