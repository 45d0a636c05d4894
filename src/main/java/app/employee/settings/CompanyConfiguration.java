package app.employee.settings;

public class CompanyConfiguration {
    @c.d.c.b0.b_2("CompanyID")
    private String companyID;
    @c.d.c.b0.b_2("ApprovalEnabledPQU")
    private Integer approvalEnabledPQU;
    @c.d.c.b0.b_2("ApprovalEnabledEXP")
    private Boolean approvalEnabledEXP;
    @c.d.c.b0.b_2("ApprovalEnabledPOR")
    private Boolean approvalEnabledPOR;
    @c.d.c.b0.b_2("ApprovalEnabledSQU")
    private Integer approvalEnabledSQU;
    @c.d.c.b0.b_2("ApprovalEnabledPIN")
    private Boolean approvalEnabledPIN;
    @c.d.c.b0.b_2("ApprovalEnabledSCR")
    private Boolean approvalEnabledSCR;
    @c.d.c.b0.b_2("ApprovalEnabledTSH")
    private Boolean approvalEnabledTSH;
    @c.d.c.b0.b_2("ApprovalEnabledPCR")
    private Boolean approvalEnabledPCR;
    @c.d.c.b0.b_2("ApprovalEXPSetPINToQuery")
    private Boolean approvalEXPSetPINToQuery;
    @c.d.c.b0.b_2("ApprovalPINDefaultToQuery")
    private Boolean approvalPINDefaultToQuery;
    @c.d.c.b0.b_2("ApprovalPINAllowEditsPendingApproval")
    private Boolean approvalPINAllowEditsPendingApproval;
    @c.d.c.b0.b_2("ApprovalPINAutoApproveWithinTolerance")
    private Boolean approvalPINAutoApproveWithinTolerance;
    @c.d.c.b0.b_2("ApprovalPINAllowApproveByPORSelfApprover")
    private Boolean approvalPINAllowApproveByPORSelfApprover;
    @c.d.c.b0.b_2("ApproveSORSINFromSQU")
    private Boolean approveSORSINFromSQU;
    @c.d.c.b0.b_2("ApprovePORPINFromPQU")
    private Boolean approvePORPINFromPQU;
    @c.d.c.b0.b_2("ApprovalPINToleranceAmount")
    private double approvalPINToleranceAmount;
    @c.d.c.b0.b_2("ChangeExpensePeriodOnApproval")
    private Boolean changeExpensePeriodOnApproval;
    @c.d.c.b0.b_2("AppPreviewBeforeApproval")
    private Boolean appPreviewBeforeApproval;
    @c.d.c.b0.b_2("WarningOnEditingInProgressOrApproved")
    private Boolean warningOnEditingInProgressOrApproved;
    @c.d.c.b0.b_2("PQURequireLinkNettAmount")
    private double pQURequireLinkNettAmount;
    @c.d.c.b0.b_2("PQURequireLinkErrorMessage")
    private String pQURequireLinkErrorMessage;
    @c.d.c.b0.b_2("ApprovalPINTolerancePerc")
    private double approvalPINTolerancePerc;
    @c.d.c.b0.b_2("CompanyName")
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

    public void setApprovalEnabledPCR(Boolean approvalEnabledPCR) {
        this.approvalEnabledPCR = approvalEnabledPCR;
    }

    public void setApprovalEnabledTSH(Boolean approvalEnabledTSH) {
        this.approvalEnabledTSH = approvalEnabledTSH;
    }
}
