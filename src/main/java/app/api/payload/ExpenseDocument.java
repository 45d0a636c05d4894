package app.api.payload;

import c.d.c.b0.b_2;

public class ExpenseDocument {

    @b_2("thDocType")
    private String thDocType;

    @b_2("thAcCode")
    private String thAcCode;

    @b_2("thEmployeeCode")
    private String thEmployeeCode;

    @b_2("expPersonalAcCode")
    private String expPersonalAcCode;

    @b_2("expCreditCardAcCode")
    private String expCreditCardAcCode;

    /**
     * Employee form: the personal and credit card account codes stay null.
     */
    public ExpenseDocument(String thDocType, String thAcCode, String thEmployeeCode) {
        this.thDocType = thDocType;
        this.thAcCode = thAcCode;
        this.thEmployeeCode = thEmployeeCode;
    }

    /**
     * Account form: thEmployeeCode stays null. The two overloads differ only by argument count.
     */
    public ExpenseDocument(String thDocType, String thAcCode, String expPersonalAcCode, String expCreditCardAcCode) {
        this.thDocType = thDocType;
        this.thAcCode = thAcCode;
        this.expPersonalAcCode = expPersonalAcCode;
        this.expCreditCardAcCode = expCreditCardAcCode;
    }
}
