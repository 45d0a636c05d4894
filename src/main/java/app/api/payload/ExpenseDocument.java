/*
 * Describes an expense document header by type and account code; it is built in one of two forms,
 * and each form fills different account fields.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class ExpenseDocument {

    @SerializedName("thDocType")
    private String thDocType;

    @SerializedName("thAcCode")
    private String thAcCode;

    @SerializedName("thEmployeeCode")
    private String thEmployeeCode;

    @SerializedName("expPersonalAcCode")
    private String expPersonalAcCode;

    @SerializedName("expCreditCardAcCode")
    private String expCreditCardAcCode;

    /**
     * Sets the employee code and leaves the personal and credit-card account codes null.
     */
    public ExpenseDocument(String thDocType, String thAcCode, String thEmployeeCode) {
        this.thDocType = thDocType;
        this.thAcCode = thAcCode;
        this.thEmployeeCode = thEmployeeCode;
    }

    /**
     * Sets the personal and credit-card account codes instead and leaves the employee code null.
     */
    public ExpenseDocument(String thDocType, String thAcCode, String expPersonalAcCode, String expCreditCardAcCode) {
        this.thDocType = thDocType;
        this.thAcCode = thAcCode;
        this.expPersonalAcCode = expPersonalAcCode;
        this.expCreditCardAcCode = expCreditCardAcCode;
    }
}
