/*
 * Flat Gson mapping of one full account record, used as the supplier or customer entry of
 * AccountLink: identity and contact data, invoice and delivery addresses, bank and card details,
 * running totals, ledger and VAT settings, document and web options, and fifteen user-defined
 * slots. Every field is public with no accessors, so callers read and change values directly. Each
 * JSON key equals the field name. Any key missing from the input leaves the Java default: null for
 * text, 0 or 0.0 for numbers and false for flags.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

public class AccountRecord {
    /**
     * Held as an opaque string; this class neither builds nor checks it, and Gson writes back
     * whatever value it holds.
     */
    @SerializedName(value = "VersionToken")
    public String VersionToken;
    /**
     * Numeric status code paired with acAccStatusCaption below; the class keeps no link between
     * the two, so changing one does not update the other.
     */
    @SerializedName(value = "acAccStatus")
    public int acAccStatus;
    @SerializedName(value = "acAccStatusCaption")
    public String acAccStatusCaption;
    @SerializedName(value = "acAccType")
    public String acAccType;
    /**
     * acAddress and the five numbered lines are separate fields; setting one does not split into
     * or join the others, so a change to one leaves the rest as they were.
     */
    @SerializedName(value = "acAddress")
    public String acAddress;
    @SerializedName(value = "acAddressLine1")
    public String acAddressLine1;
    @SerializedName(value = "acAddressLine2")
    public String acAddressLine2;
    @SerializedName(value = "acAddressLine3")
    public String acAddressLine3;
    @SerializedName(value = "acAddressLine4")
    public String acAddressLine4;
    @SerializedName(value = "acAddressLine5")
    public String acAddressLine5;
    @SerializedName(value = "acAllowOrderPayments")
    public boolean acAllowOrderPayments;
    @SerializedName(value = "acAltCode")
    public String acAltCode;
    @SerializedName(value = "acArea")
    public String acArea;
    /**
     * Monetary figures in this record are doubles, so they carry binary floating-point rounding; a
     * sum of many values may differ slightly from the exact decimal total.
     */
    @SerializedName(value = "acBalance")
    public double acBalance;
    @SerializedName(value = "acBankAcc")
    public String acBankAcc;
    @SerializedName(value = "acBankRef")
    public String acBankRef;
    @SerializedName(value = "acBankSort")
    public String acBankSort;
    @SerializedName(value = "acBookOrdVal")
    public int acBookOrdVal;
    @SerializedName(value = "acBudget")
    public double acBudget;
    /**
     * Card details are kept as plain strings exactly as received; no formatting or date parsing
     * happens in this class.
     */
    @SerializedName(value = "acCCEnd")
    public String acCCEnd;
    @SerializedName(value = "acCCName")
    public String acCCName;
    @SerializedName(value = "acCCNumber")
    public String acCCNumber;
    @SerializedName(value = "acCCStart")
    public String acCCStart;
    @SerializedName(value = "acCCSwitch")
    public String acCCSwitch;
    /**
     * GL references such as acCOSGL, acDrCrGL, acSalesGL and acOrderPaymentsGLCode are plain ints,
     * so a missing key reads as 0 rather than as no value.
     */
    @SerializedName(value = "acCOSGL")
    public int acCOSGL;
    @SerializedName(value = "acCode")
    public String acCode;
    @SerializedName(value = "acCompany")
    public String acCompany;
    @SerializedName(value = "acContact")
    public String acContact;
    @SerializedName(value = "acCostCentre")
    public String acCostCentre;
    @SerializedName(value = "acCostCentreDescription")
    public String acCostCentreDescription;
    @SerializedName(value = "acCosts")
    public double acCosts;
    @SerializedName(value = "acCountryCode")
    public String acCountryCode;
    /**
     * acCreditLimit is only stored; this class does not compare it with acBalance.
     */
    @SerializedName(value = "acCreditLimit")
    public double acCreditLimit;
    @SerializedName(value = "acCreditStatus")
    public int acCreditStatus;
    @SerializedName(value = "acCredits")
    public double acCredits;
    /**
     * Currency is an int code; its description and the print and screen symbols that follow are
     * separate strings with no lookup tying them to the code.
     */
    @SerializedName(value = "acCurrency")
    public int  acCurrency  ;
    @SerializedName(value = "acCurrencyDescription")
    public String acCurrencyDescription;
    @SerializedName(value = "acCurrencyPrintSymbol")
    public String acCurrencyPrintSymbol;
    @SerializedName(value = "acCurrencyScreenSymbol")
    public String acCurrencyScreenSymbol;
    @SerializedName(value = "acCustSupp")
    public String acCustSupp;
    @SerializedName(value = "acDebits")
    public double acDebits;
    @SerializedName(value = "acDefSettleDays")
    public int acDefSettleDays;
    /**
     * acDefSettleDisc is an int, so Gson rejects a fractional JSON value such as 2.5 with a syntax
     * error instead of rounding it.
     */
    @SerializedName(value = "acDefSettleDisc")
    public int acDefSettleDisc;
    @SerializedName(value = "acDefTagNo")
    public int acDefTagNo;
    @SerializedName(value = "acDefaultToQR")
    public boolean acDefaultToQR;
    /**
     * Delivery address lines mirror the invoice address fields above but are stored independently;
     * nothing copies one set into the other.
     */
    @SerializedName(value = "acDelAddressLine1")
    public String acDelAddressLine1;
    @SerializedName(value = "acDelAddressLine2")
    public String acDelAddressLine2;
    @SerializedName(value = "acDelAddressLine3")
    public String acDelAddressLine3;
    @SerializedName(value = "acDelAddressLine4")
    public String acDelAddressLine4;
    @SerializedName(value = "acDelAddressLine5")
    public String acDelAddressLine5;
    @SerializedName(value = "acDeliveryAddress")
    public String acDeliveryAddress;
    @SerializedName(value = "acDeliveryCountryCode")
    public String acDeliveryCountryCode;
    @SerializedName(value = "acDeliveryPostCode")
    public String acDeliveryPostCode;
    @SerializedName(value = "acDepartment")
    public String acDepartment;
    @SerializedName(value = "acDepartmentDescription")
    public String acDepartmentDescription;
    @SerializedName(value = "acDirDebMode")
    public int acDirDebMode;
    /**
     * Boxed Double, unlike the other numeric fields: a missing or null key leaves it null, so
     * unboxing it into a double throws NullPointerException unless it is checked first.
     */
    @SerializedName(value = "acDiscount")
    public Double acDiscount;
    @SerializedName(value = "acDiscountBand")
    public String acDiscountBand;
    @SerializedName(value = "acDocDeliveryMode")
    public int acDocDeliveryMode;
    @SerializedName(value = "acDrCrGL")
    public int acDrCrGL;
    @SerializedName(value = "acEBusPword")
    public String acEBusPword;
    @SerializedName(value = "acECMember")
    public boolean acECMember;
    @SerializedName(value = "acEmailAddr")
    public String acEmailAddr;
    @SerializedName(value = "acFax")
    public String acFax;
    @SerializedName(value = "acFormSet")
    public int acFormSet;
    @SerializedName(value = "acInclusiveVATCode")
    public String acInclusiveVATCode;
    @SerializedName(value = "acInvoiceTo")
    public String acInvoiceTo;
    @SerializedName(value = "acLastOperator")
    public String acLastOperator;
    /**
     * acLastUsed, acTimeStamp, acMandateDate and the other dates stay raw strings; any comparison
     * or sort on them is lexical unless the caller parses them.
     */
    @SerializedName(value = "acLastUsed")
    public String acLastUsed;
    @SerializedName(value = "acLocation")
    public String acLocation;
    @SerializedName(value = "acLocationName")
    public String acLocationName;
    @SerializedName(value = "acLongACCode")
    public String acLongACCode;
    @SerializedName(value = "acMandateDate")
    public String acMandateDate;
    @SerializedName(value = "acMandateID")
    public String acMandateID;
    /**
     * acMargin is stored as given and is not recomputed from acSales and acCosts, so the three can
     * disagree if only some of them are changed.
     */
    @SerializedName(value = "acMargin")
    public double acMargin;
    /**
     * acOfficeType, acPPDMode and the other int mode fields hold raw codes; this class defines no
     * enum or range check, so any int the JSON carries is accepted.
     */
    @SerializedName(value = "acOfficeType")
    public int acOfficeType;
    @SerializedName(value = "acOrderConsolidationMode")
    public int acOrderConsolidationMode;
    @SerializedName(value = "acOrderPaymentsGLCode")
    public int acOrderPaymentsGLCode;
    @SerializedName(value = "acOwnTradTerm")
    public boolean acOwnTradTerm;
    @SerializedName(value = "acPPDMode")
    public int acPPDMode;
    @SerializedName(value = "acPayTerms")
    public int acPayTerms;
    @SerializedName(value = "acPayType")
    public String acPayType;
    @SerializedName(value = "acPhone")
    public String acPhone;
    @SerializedName(value = "acPhone2")
    public String acPhone2;
    @SerializedName(value = "acPostCode")
    public String acPostCode;
    @SerializedName(value = "acSOPAutoWOff")
    public boolean acSOPAutoWOff;
    @SerializedName(value = "acSSDDeliveryTerms")
    public String acSSDDeliveryTerms;
    @SerializedName(value = "acSSDModeOfTransport")
    public int acSSDModeOfTransport;
    @SerializedName(value = "acSales")
    public double acSales;
    @SerializedName(value = "acSalesGL")
    public int acSalesGL;
    @SerializedName(value = "acSendHTML")
    public boolean acSendHTML;
    @SerializedName(value = "acSendReader")
    public boolean acSendReader;
    @SerializedName(value = "acStateDeliveryMode")
    public int acStateDeliveryMode;
    @SerializedName(value = "acStatement")
    public boolean acStatement;
    @SerializedName(value = "acStatementTo")
    public String acStatementTo;
    @SerializedName(value = "acSubType")
    public String acSubType;
    @SerializedName(value = "acTheirAcc")
    public String acTheirAcc;
    @SerializedName(value = "acTimeStamp")
    public String acTimeStamp;
    @SerializedName(value = "acTradeTerms1")
    public String acTradeTerms1;
    @SerializedName(value = "acTradeTerms2")
    public String acTradeTerms2;
    @SerializedName(value = "acUseForEbus")
    public int acUseForEbus;
    /**
     * Fifteen user-defined slots follow, each with a value, a caption and an enabled flag; they
     * are declared in text order (1, 10 to 15, then 2 to 9), which does no harm because Gson
     * matches keys by name, not by position.
     */
    @SerializedName(value = "acUserDef1")
    public String acUserDef1;
    @SerializedName(value = "acUserDef10")
    public String acUserDef10;
    @SerializedName(value = "acUserDef10Caption")
    public String acUserDef10Caption;
    @SerializedName(value = "acUserDef10Enabled")
    public boolean acUserDef10Enabled;
    @SerializedName(value = "acUserDef11")
    public String acUserDef11;
    @SerializedName(value = "acUserDef11Caption")
    public String acUserDef11Caption;
    @SerializedName(value = "acUserDef11Enabled")
    public boolean acUserDef11Enabled;
    @SerializedName(value = "acUserDef12")
    public String acUserDef12;
    @SerializedName(value = "acUserDef12Caption")
    public String acUserDef12Caption;
    @SerializedName(value = "acUserDef12Enabled")
    public boolean acUserDef12Enabled;
    @SerializedName(value = "acUserDef13")
    public String acUserDef13;
    @SerializedName(value = "acUserDef13Caption")
    public String acUserDef13Caption;
    @SerializedName(value = "acUserDef13Enabled")
    public boolean acUserDef13Enabled;
    @SerializedName(value = "acUserDef14")
    public String acUserDef14;
    @SerializedName(value = "acUserDef14Caption")
    public String acUserDef14Caption;
    @SerializedName(value = "acUserDef14Enabled")
    public boolean acUserDef14Enabled;
    @SerializedName(value = "acUserDef15")
    public String acUserDef15;
    @SerializedName(value = "acUserDef15Caption")
    public String acUserDef15Caption;
    @SerializedName(value = "acUserDef15Enabled")
    public boolean acUserDef15Enabled;
    /**
     * Slot 1's caption and flag sit here, after slot 15, because of that text ordering; they still
     * belong with acUserDef1 above.
     */
    @SerializedName(value = "acUserDef1Caption")
    public String acUserDef1Caption;
    @SerializedName(value = "acUserDef1Enabled")
    public boolean acUserDef1Enabled;
    @SerializedName(value = "acUserDef2")
    public String acUserDef2;
    @SerializedName(value = "acUserDef2Caption")
    public String acUserDef2Caption;
    @SerializedName(value = "acUserDef2Enabled")
    public boolean acUserDef2Enabled;
    @SerializedName(value = "acUserDef3")
    public String acUserDef3;
    @SerializedName(value = "acUserDef3Caption")
    public String acUserDef3Caption;
    @SerializedName(value = "acUserDef3Enabled")
    public boolean acUserDef3Enabled;
    @SerializedName(value = "acUserDef4")
    public String acUserDef4;
    @SerializedName(value = "acUserDef4Caption")
    public String acUserDef4Caption;
    @SerializedName(value = "acUserDef4Enabled")
    public boolean acUserDef4Enabled;
    @SerializedName(value = "acUserDef5")
    public String acUserDef5;
    @SerializedName(value = "acUserDef5Caption")
    public String acUserDef5Caption;
    @SerializedName(value = "acUserDef5Enabled")
    public boolean acUserDef5Enabled;
    @SerializedName(value = "acUserDef6")
    public String acUserDef6;
    @SerializedName(value = "acUserDef6Caption")
    public String acUserDef6Caption;
    @SerializedName(value = "acUserDef6Enabled")
    public boolean acUserDef6Enabled;
    @SerializedName(value = "acUserDef7")
    public String acUserDef7;
    @SerializedName(value = "acUserDef7Caption")
    public String acUserDef7Caption;
    @SerializedName(value = "acUserDef7Enabled")
    public boolean acUserDef7Enabled;
    @SerializedName(value = "acUserDef8")
    public String acUserDef8;
    @SerializedName(value = "acUserDef8Caption")
    public String acUserDef8Caption;
    @SerializedName(value = "acUserDef8Enabled")
    public boolean acUserDef8Enabled;
    @SerializedName(value = "acUserDef9")
    public String acUserDef9;
    @SerializedName(value = "acUserDef9Caption")
    public String acUserDef9Caption;
    @SerializedName(value = "acUserDef9Enabled")
    public boolean acUserDef9Enabled;
    /**
     * The VAT code, description and rate are independent fields; acVATCodeRate is not derived from
     * acVATCode, so updating the code alone leaves the old rate in place.
     */
    @SerializedName(value = "acVATCode")
    public String acVATCode    ;
    @SerializedName(value = "acVATCodeDescription")
    public String acVATCodeDescription;
    @SerializedName(value = "acVATCodeRate")
    public double acVATCodeRate;
    @SerializedName(value = "acVATCountryCode")
    public String acVATCountryCode;
    @SerializedName(value = "acVATRegNo")
    public String acVATRegNo;
    @SerializedName(value = "acWebLiveCatalog")
    public String acWebLiveCatalog;
    @SerializedName(value = "acWebPrevCatalog")
    public String acWebPrevCatalog;
    /**
     * An int rather than a boolean, so values other than 0 and 1 pass through unchanged.
     */
    @SerializedName(value = "acZIPAttachments")
    public int acZIPAttachments;

    /**
     * Gson calls this no-argument constructor when it builds an instance; no field has an
     * initializer, so each one holds its default until Gson assigns the matching key.
     */
    public AccountRecord() {
    }
}
