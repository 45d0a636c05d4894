/*
 * Holds one job record parsed from JSON by Gson, each field filled from the key named in its
 * SerializedName annotation. Scalar fields are private and read through getters, and a few of them
 * also have setters so callers can overwrite the code, description, department description and
 * quote currency symbol after parsing. The ten user-defined field groups are public and read
 * directly; each group holds an enabled flag, a caption and a value. Dates arrive and stay as
 * strings, and any key absent from the payload leaves its field at the Java default.
 */
package app.jobs;

import com.google.gson.annotations.SerializedName;

public class Job {

    /**
     * Each annotation fixes the JSON key for the field below it, so renaming a Java field leaves
     * parsing unchanged, while changing the annotation string makes Gson look for a different key.
     */
    @SerializedName("VersionToken")
    private String VersionToken;
    @SerializedName("jrDesc")
    private String jrDesc;
    @SerializedName("jrCostCentreDescription")
    private String jrCostCentreDescription;
    @SerializedName("jrCode")
    private String jrCode;
    @SerializedName("jrAltCode")
    private String jrAltCode;
    @SerializedName("jrAcCode")
    private String jrAcCode;
    @SerializedName("jrJobType")
    private String jrJobType;
    @SerializedName("jrStatusCaption")
    private String jrStatusCaption;
    /**
     * jrCompleted and jrStatus are primitives, so a payload missing either key yields false or 0
     * rather than null, and that cannot be told apart from a real false or 0.
     */
    @SerializedName("jrCompleted")
    private boolean jrCompleted;
    @SerializedName("jrStatus")
    private int jrStatus;
    /**
     * The start, revised end and end dates are kept as raw strings; nothing here parses or checks
     * their format, so callers have to handle that.
     */
    @SerializedName("jrStartDate")
    private String jrStartDate;
    @SerializedName("jrRevisedEndDate")
    private String jrRevisedEndDate;
    @SerializedName("jrEndDate")
    private String jrEndDate;
    @SerializedName("jrJobTypeName")
    private String jrJobTypeName;
    @SerializedName("jrCostCentre")
    private String jrCostCentre;
    @SerializedName("jrChargeTypeCaption")
    private String jrChargeTypeCaption;
    /**
     * jrChargeType, jrType and jrQuotePriceCurr are int values read beside separate text captions
     * or symbols; the class keeps both kinds of value and links them in no way.
     */
    @SerializedName("jrChargeType")
    private int jrChargeType;
    @SerializedName("jrQuotePriceCurrSymbol")
    private String jrQuotePriceCurrSymbol;
    @SerializedName("jrQuotePriceCurrPrintSymbol")
    private String jrQuotePriceCurrPrintSymbol;
    /**
     * jrQuotePrice and jrVATCodeRate are doubles, so sums of amounts carry binary floating-point
     * rounding, for example 0.1 plus 0.2 gives 0.30000000000000004.
     */
    @SerializedName("jrQuotePrice")
    private double jrQuotePrice;
    @SerializedName("jrQuotePriceCurrDescription")
    private String jrQuotePriceCurrDescription;
    @SerializedName("jrTypeCaption")
    private String jrTypeCaption;
    @SerializedName("jrType")
    private int jrType;
    @SerializedName("jrParent")
    private String jrParent;
    @SerializedName("jrQuotePriceCurr")
    private int jrQuotePriceCurr;
    @SerializedName("jrSORNumber")
    private String jrSORNumber;
    @SerializedName("jrFolio")
    private int jrFolio;
    @SerializedName("jrVATCode")
    private String jrVATCode;
    @SerializedName("jrVATCodeDescription")
    private String jrVATCodeDescription;
    @SerializedName("jrVATCodeRate")
    private double jrVATCodeRate;
    @SerializedName("jrManager")
    private String jrManager;
    @SerializedName("jrContact")
    private String jrContact;
    @SerializedName("jrQSCode")
    private String jrQSCode;
    @SerializedName("jrAcCompanyName")
    private String jrAcCompanyName;
    @SerializedName("jrDepartment")
    private String jrDepartment;
    @SerializedName("jrDepartmentDescription")
    private String jrDepartmentDescription;
    /**
     * The user fields run from 10 down to 1, and each number has three keys: Enabled, Caption and
     * the value itself. Nothing here ties the value to its flag, so a field whose Enabled flag is
     * false can still hold text.
     */
    @SerializedName("jrUserField10Enabled")
    public boolean jrUserField10Enabled;
    @SerializedName("jrUserField10Caption")
    public String jrUserField10Caption;
    @SerializedName("jrUserField10")
    public String jrUserField10;
    @SerializedName("jrUserField9Enabled")
    public boolean jrUserField9Enabled;
    @SerializedName("jrUserField9Caption")
    public String jrUserField9Caption;
    @SerializedName("jrUserField9")
    public String jrUserField9;
    @SerializedName("jrUserField8Enabled")
    public boolean jrUserField8Enabled;
    @SerializedName("jrUserField8Caption")
    public String jrUserField8Caption;
    @SerializedName("jrUserField8")
    public String jrUserField8;
    @SerializedName("jrUserField7Enabled")
    public boolean jrUserField7Enabled;
    @SerializedName("jrUserField7Caption")
    public String jrUserField7Caption;
    @SerializedName("jrUserField7")
    public String jrUserField7;
    @SerializedName("jrUserField6Enabled")
    public boolean jrUserField6Enabled;
    @SerializedName("jrUserField6Caption")
    public String jrUserField6Caption;
    @SerializedName("jrUserField6")
    public String jrUserField6;
    @SerializedName("jrUserField5Enabled")
    public boolean jrUserField5Enabled;
    @SerializedName("jrUserField5Caption")
    public String jrUserField5Caption;
    @SerializedName("jrUserField5")
    public String jrUserField5;
    @SerializedName("jrUserField4Enabled")
    public boolean jrUserField4Enabled;
    @SerializedName("jrUserField4Caption")
    public String jrUserField4Caption;
    @SerializedName("jrUserField4")
    public String jrUserField4;
    @SerializedName("jrUserField3Enabled")
    public boolean jrUserField3Enabled;
    @SerializedName("jrUserField3Caption")
    public String jrUserField3Caption;
    @SerializedName("jrUserField3")
    public String jrUserField3;
    @SerializedName("jrUserField2Enabled")
    public boolean jrUserField2Enabled;
    @SerializedName("jrUserField2Caption")
    public String jrUserField2Caption;
    @SerializedName("jrUserField2")
    public String jrUserField2;
    @SerializedName("jrUserField1Enabled")
    public boolean jrUserField1Enabled;
    @SerializedName("jrUserField1Caption")
    public String jrUserField1Caption;
    @SerializedName("jrUserField1")
    public String jrUserField1;

    /**
     * The no-argument constructor leaves every field at its default (null strings, false booleans,
     * zero numbers) until Gson fills in the keys present in the JSON.
     */
    public Job() {
    }


    public String getJrAcCode() {
        return jrAcCode;
    }

    public String getJrAcCompanyName() {
        return jrAcCompanyName;
    }

    public String getJrCode() {
        return jrCode;
    }

    public String getJrContact() {
        return jrContact;
    }

    public String getJrCostCentre() {
        return jrCostCentre;
    }

    public String getJrCostCentreDescription() {
        return jrCostCentreDescription;
    }

    public String getJrDepartment() {
        return jrDepartment;
    }

    public String getJrDepartmentDescription() {
        return jrDepartmentDescription;
    }

    public String getJrDesc() {
        return jrDesc;
    }

    public String getJrEndDate() {
        return jrEndDate;
    }

    public String getJrJobType() {
        return jrJobType;
    }

    public String getJrJobTypeName() {
        return jrJobTypeName;
    }

    public String getJrManager() {
        return jrManager;
    }

    public String getJrParent() {
        return jrParent;
    }

    public String getJrQSCode() {
        return jrQSCode;
    }

    /**
     * Returns the raw quote price; the currency symbol is stored separately and is not applied to
     * this number.
     */
    public double getJrQuotePrice() {
        return jrQuotePrice;
    }

    public String getJrQuotePriceCurrSymbol() {
        return jrQuotePriceCurrSymbol;
    }

    public String getJrRevisedEndDate() {
        return jrRevisedEndDate;
    }

    public String getJrSORNumber() {
        return jrSORNumber;
    }

    public String getJrStartDate() {
        return jrStartDate;
    }

    /**
     * Returns the numeric status; the caption from getJrStatusCaption is read from its own key and
     * is not derived from this number.
     */
    public int getJrStatus() {
        return jrStatus;
    }

    public String getJrStatusCaption() {
        return jrStatusCaption;
    }

    /**
     * Each setter overwrites the parsed value in place, with no check for null or empty input.
     */
    public void setJrCode(String jrCode) {
        this.jrCode = jrCode;
    }

    public void setJrDepartmentDescription(String jrDepartmentDescription) {
        this.jrDepartmentDescription = jrDepartmentDescription;
    }

    public void setJrDesc(String jrDesc) {
        this.jrDesc = jrDesc;
    }

    public void setJrQuotePriceCurrSymbol(String jrQuotePriceCurrSymbol) {
        this.jrQuotePriceCurrSymbol = jrQuotePriceCurrSymbol;
    }

}
