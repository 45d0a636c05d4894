/*
 * Gson-mapped model of one transaction header. Nearly every field names the JSON key it reads and
 * writes, covering references, dates, rates, totals, user-defined fields with captions and enable
 * flags, delivery address lines, nested objects and a list of document lines. Data enters through
 * Gson reflection or through setters that store whatever they receive without checks. Getters
 * return the stored values themselves, which for lists and nested objects means the same object
 * references. Most private fields have no accessor and only round-trip through JSON; no call order
 * is required, and unset fields keep their Java defaults.
 */
package app.approval;

import app.model.account.AccountDetails;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Field order has no effect on which JSON key a field binds to, so account, job, analysis,
 * employee and the delivery-address fields can be declared after the accessors that use them.
 */
public class TransactionHeader {
    @SerializedName("thAcCode")
    private String thAcCode;
    @SerializedName("thOurRef")
    private String thOurRef;
    /**
     * Boxed types such as this Boolean stay null when the JSON key is absent, which keeps "not
     * sent" apart from false; with no accessor, the value only round-trips through Gson.
     */
    @SerializedName("thAutoTransaction")
    private Boolean thAutoTransaction;
    @SerializedName("thDocType")
    private Integer thDocType;
    /**
     * This date and the other date fields are raw strings: nothing in this class parses them or
     * checks their format, so they pass through exactly as the JSON supplies them.
     */
    @SerializedName("thTransDate")
    private String thTransDate;
    /**
     * Integer, so a missing period is null; callers that unbox getThPeriod() into an int get a
     * NullPointerException in that case.
     */
    @SerializedName("thPeriod")
    private Integer thPeriod;
    @SerializedName("thYear")
    private Integer thYear;
    @SerializedName("thPostedDate")
    private String thPostedDate;
    @SerializedName("thYourRef")
    private String thYourRef;
    @SerializedName("thLongYourRef")
    private String thLongYourRef;
    @SerializedName("thBatchDiscAmount")
    private Double thBatchDiscAmount;
    @SerializedName("thCompanyRate")
    private Double thCompanyRate;
    /**
     * Unlike the boxed thCompanyRate above, this rate and the two VAT rates below are primitive
     * double. A missing key leaves 0.0, so an absent rate cannot be told from a zero one. With
     * default Gson settings, null boxed fields are left out of the output, while these are always
     * written.
     */
    @SerializedName("thDailyRate")
    private double thDailyRate;
    @SerializedName("thVATCompanyRate")
    private double thVATCompanyRate;
    @SerializedName("thVATDailyRate")
    private double thVATDailyRate;
    @SerializedName("thFixedRate")
    private Boolean thFixedRate;
    @SerializedName("thNetValue")
    private Double thNetValue;
    /**
     * Primitive like the daily rate, so an absent total VAT reads as 0.0 and is always emitted,
     * while the neighbouring boxed thNetValue stays null.
     */
    @SerializedName("thTotalVAT")
    private double thTotalVAT;
    @SerializedName("thPPDVATValue")
    private Double thPPDVATValue;
    @SerializedName("thTotalWeight")
    private Double thTotalWeight;
    @SerializedName("thNoLabels")
    private Integer thNoLabels;
    @SerializedName("thTagNo")
    private Integer thTagNo;
    @SerializedName("thCurrency")
    private Integer thCurrency;
    @SerializedName("thPPDDays")
    private Integer thPPDDays;
    @SerializedName("thPPDPercentage")
    private Double thPPDPercentage;
    @SerializedName("thPostDiscTaken")
    private Boolean thPostDiscTaken;
    @SerializedName("thPostDiscAmount")
    private Double thPostDiscAmount;
    @SerializedName("thPPDGoodsValue")
    private Double thPPDGoodsValue;
    @SerializedName("thExternal")
    private Boolean thExternal;
    @SerializedName("thEmployeeCode")
    private String thEmployeeCode;
    @SerializedName("thPickingRunNo")
    private Integer thPickingRunNo;
    @SerializedName("thTotalLineDiscount")
    private Double thTotalLineDiscount;
    @SerializedName("thHoldFlag")
    private Integer thHoldFlag;
    @SerializedName("thJobCode")
    private String thJobCode;
    @SerializedName("thAnalysisCode")
    private String thAnalysisCode;
    @SerializedName("thOperator")
    private String thOperator;
    @SerializedName("thPrinted")
    private Boolean thPrinted;
    @SerializedName("thManualVAT")
    private Boolean thManualVAT;
    @SerializedName("thSettledVAT")
    private Double thSettledVAT;
    @SerializedName("thTagged")
    private Boolean thTagged;
    @SerializedName("thLastDebtChaseLetter")
    private Integer thLastDebtChaseLetter;
    @SerializedName("thDueDate")
    private String thDueDate;
    @SerializedName("thTotalOrderOS")
    private Double thTotalOrderOS;
    /**
     * These JSON keys contain an underscore that the Java names drop. The annotation string, not
     * the field name, decides the key, so the fields can be renamed freely but each string must
     * match the incoming JSON exactly.
     */
    @SerializedName("thTotals_TransTotNetInBase")
    private Double thTotalsTransTotNetInBase;
    @SerializedName("thTotals_TransTotInBase")
    private Double thTotalsTransTotInBase;
    @SerializedName("thTotals_TransTotOutstandingInBase")
    private Double thTotalsTransTotOutstandingInBase;
    @SerializedName("thTotals_TransTotSettledInBase")
    private Double thTotalsTransTotSettledInBase;
    @SerializedName("thTotals_TransTotSignedInBase")
    private Double thTotalsTransTotSignedInBase;
    @SerializedName("thTotals_TransTotRevalAdjustSignedInBase")
    private Double thTotalsTransTotRevalAdjustSignedInBase;
    @SerializedName("thTotals_TransTotVarianceSignedInBase")
    private Double thTotalsTransTotVarianceSignedInBase;
    @SerializedName("thTotals_TransTotNetInCcy")
    private Double thTotalsTransTotNetInCcy;
    @SerializedName("thTotals_TransTotInCcy")
    private Double thTotalsTransTotInCcy;
    @SerializedName("thTotals_TransTotOutstandingInCcy")
    private Double thTotalsTransTotOutstandingInCcy;
    @SerializedName("thTotals_TransTotSignedInCcy")
    private Double thTotalsTransTotSignedInCcy;
    @SerializedName("thTotals_TransTotCostInBase")
    private Double thTotalsTransTotCostInBase;
    @SerializedName("thDeliveryRunNo")
    private String thDeliveryRunNo;
    /**
     * Primitive int, while the next field, thTransportNature, is Integer: a missing mode reads as
     * 0 and a missing nature as null.
     */
    @SerializedName("thTransportMode")
    private int thTransportMode;
    @SerializedName("thTransportNature")
    private Integer thTransportNature;
    @SerializedName("thCreationDate")
    private String thCreationDate;
    @SerializedName("thCreationTime")
    private String thCreationTime;
    @SerializedName("thWorkflowState")
    private Integer thWorkflowState;
    @SerializedName("thExported")
    private Boolean thExported;
    @SerializedName("thCISDate")
    private String thCISDate;
    @SerializedName("thCISEmployee")
    private String thCISEmployee;
    @SerializedName("thCISManualTax")
    private Boolean thCISManualTax;
    @SerializedName("thCISTaxDeclared")
    private Double thCISTaxDeclared;
    @SerializedName("thCISTotalGross")
    private Double thCISTotalGross;
    @SerializedName("thCISSource")
    private Integer thCISSource;
    @SerializedName("thCISTaxDue")
    private Double thCISTaxDue;
    /**
     * The twelve thUserField values, twelve captions and twelve Enabled flags are public and can
     * be set directly. Only thUserField1 also has a getter and setter, and both act on this same
     * field.
     */
    @SerializedName("thUserField1")
    public String thUserField1;

    @SerializedName("thUserField2")
    public String thUserField2;

    @SerializedName("thUserField3")
    public String thUserField3;

    @SerializedName("thUserField4")
    public String thUserField4;

    @SerializedName("thUserField5")
    public String thUserField5;

    @SerializedName("thUserField6")
    public String thUserField6;

    @SerializedName("thUserField7")
    public String thUserField7;

    @SerializedName("thUserField8")
    public String thUserField8;

    @SerializedName("thUserField9")
    public String thUserField9;

    @SerializedName("thUserField10")
    public String thUserField10;

    @SerializedName("thUserField11")
    public String thUserField11;

    @SerializedName("thUserField12")
    public String thUserField12;

    /**
     * Each caption is linked to its thUserField value only by the shared number. Nothing in this
     * class keeps a value, its caption and its Enabled flag in step.
     */
    @SerializedName("thUserField1Caption")
    public String thUserField1Caption;

    @SerializedName("thUserField2Caption")
    public String thUserField2Caption;

    @SerializedName("thUserField3Caption")
    public String thUserField3Caption;

    @SerializedName("thUserField4Caption")
    public String thUserField4Caption;

    @SerializedName("thUserField5Caption")
    public String thUserField5Caption;

    @SerializedName("thUserField6Caption")
    public String thUserField6Caption;

    @SerializedName("thUserField7Caption")
    public String thUserField7Caption;

    @SerializedName("thUserField8Caption")
    public String thUserField8Caption;

    @SerializedName("thUserField9Caption")
    public String thUserField9Caption;

    @SerializedName("thUserField10Caption")
    public String thUserField10Caption;

    @SerializedName("thUserField11Caption")
    public String thUserField11Caption;

    @SerializedName("thUserField12Caption")
    public String thUserField12Caption;

    /**
     * Boxed Boolean, so an absent flag is null rather than false; a check written as if
     * (thUserField1Enabled) would throw NullPointerException in that case.
     */
    @SerializedName("thUserField1Enabled")
    public Boolean thUserField1Enabled;

    @SerializedName("thUserField2Enabled")
    public Boolean thUserField2Enabled;

    @SerializedName("thUserField3Enabled")
    public Boolean thUserField3Enabled;

    @SerializedName("thUserField4Enabled")
    public Boolean thUserField4Enabled;

    @SerializedName("thUserField5Enabled")
    public Boolean thUserField5Enabled;

    @SerializedName("thUserField6Enabled")
    public Boolean thUserField6Enabled;

    @SerializedName("thUserField7Enabled")
    public Boolean thUserField7Enabled;

    @SerializedName("thUserField8Enabled")
    public Boolean thUserField8Enabled;

    @SerializedName("thUserField9Enabled")
    public Boolean thUserField9Enabled;

    @SerializedName("thUserField10Enabled")
    public Boolean thUserField10Enabled;

    @SerializedName("thUserField11Enabled")
    public Boolean thUserField11Enabled;

    @SerializedName("thUserField12Enabled")
    public Boolean thUserField12Enabled;
    @SerializedName("thFolioNum")
    private Integer thFolioNum;
    @SerializedName("thRunNo")
    private Integer thRunNo;
    @SerializedName("thSettleDiscPerc")
    private Double thSettleDiscPerc;
    @SerializedName("thSettleDiscDays")
    private Integer thSettleDiscDays;
    @SerializedName("thSettleDiscAmount")
    private Double thSettleDiscAmount;
    @SerializedName("thPORPickSOR")
    private Boolean thPORPickSOR;
    @SerializedName("thPPDTaken")
    private Double thPPDTaken;
    @SerializedName("thSettleDiscTaken")
    private Boolean thSettleDiscTaken;
    @SerializedName("thAmountSettled")
    private Double thAmountSettled;
    /**
     * Held as a String, unlike the Double amounts around it. Gson's string reading also accepts a
     * JSON number here, but callers doing arithmetic must parse the value themselves.
     */
    @SerializedName("thOutstanding")
    private String thOutstanding;
    @SerializedName("thVATPostDate")
    private String thVATPostDate;
    @SerializedName("thSource")
    private Integer thSource;
    @SerializedName("thWeekMonth")
    private Integer thWeekMonth;
    @SerializedName("thPrePost")
    private Integer thPrePost;
    @SerializedName("thPostDailyRate")
    private Double thPostDailyRate;
    @SerializedName("thPostCompanyRate")
    private Double thPostCompanyRate;
    @SerializedName("thVATClaimed")
    private Double thVATClaimed;
    @SerializedName("thProcess")
    private Integer thProcess;
    @SerializedName("thTotalCost")
    private Double thTotalCost;
    @SerializedName("thTotalCostApport")
    private Double thTotalCostApport;
    @SerializedName("thPPDCreditNote")
    private Boolean thPPDCreditNote;
    @SerializedName("thControlGL")
    private Integer thControlGL;
    @SerializedName("thDeliveryNoteRef")
    private String thDeliveryNoteRef;
    @SerializedName("thOriginator")
    private String thOriginator;
    /**
     * Nested ExpenseDetails read from the key BelvaRix, and null when that key is absent. It has a
     * getter but no setter, so outside this class it changes only through its own public fields.
     */
    @SerializedName("BelvaRix")
    private ExpenseDetails belvaRix;
    @SerializedName("thGoodsAnalysis")
    private ScalarHolder thGoodsAnalysis;
    @SerializedName("thDeliveryCountryCode")
    private String thDeliveryCountryCode;
    @SerializedName("thLineTypeAnalysis")
    private ZeroFourHolder thLineTypeAnalysis;
    @SerializedName("thCreditCardType")
    private String thCreditCardType;
    @SerializedName("thCreditCardNumber")
    private String thCreditCardNumber;
    @SerializedName("thCreditCardExpiry")
    private String thCreditCardExpiry;
    @SerializedName("thCreditCardAuthorisationNo")
    private String thCreditCardAuthorisationNo;
    @SerializedName("thCreditCardReferenceNo")
    private String thCreditCardReferenceNo;
    @SerializedName("thCurrencyDescription")
    private String thCurrencyDescription;
    @SerializedName("thCurrencyScreenSymbol")
    private String thCurrencyScreenSymbol;
    @SerializedName("thCurrencyPrintSymbol")
    private String thCurrencyPrintSymbol;
    @SerializedName("thCustomData1")
    private String thCustomData1;
    @SerializedName("thDeliveryTerms")
    private String thDeliveryTerms;
    @SerializedName("thOrderPaymentFlags")
    private Integer thOrderPaymentFlags;
    @SerializedName("thOrderPaymentOrderRef")
    private String thOrderPaymentOrderRef;
    @SerializedName("thOrderPaymentElement")
    private Integer thOrderPaymentElement;
    /**
     * A second set of ten Enabled flags and ten captions under tl keys. This class has no
     * tlUserField value fields to go with them, only these flags and captions.
     */
    @SerializedName("tlUserField1Enabled")
    public Boolean tlUserField1Enabled;
    @SerializedName("tlUserField2Enabled")
    public Boolean tlUserField2Enabled;
    @SerializedName("tlUserField3Enabled")
    public Boolean tlUserField3Enabled;
    @SerializedName("tlUserField4Enabled")
    public Boolean tlUserField4Enabled;
    @SerializedName("tlUserField5Enabled")
    public Boolean tlUserField5Enabled;
    @SerializedName("tlUserField6Enabled")
    public Boolean tlUserField6Enabled;
    @SerializedName("tlUserField7Enabled")
    public Boolean tlUserField7Enabled;
    @SerializedName("tlUserField8Enabled")
    public Boolean tlUserField8Enabled;
    @SerializedName("tlUserField9Enabled")
    public Boolean tlUserField9Enabled;
    @SerializedName("tlUserField10Enabled")
    public Boolean tlUserField10Enabled;

    @SerializedName("tlUserField1Caption")
    public String tlUserField1Caption;
    @SerializedName("tlUserField2Caption")
    public String tlUserField2Caption;
    @SerializedName("tlUserField3Caption")
    public String tlUserField3Caption;
    @SerializedName("tlUserField4Caption")
    public String tlUserField4Caption;
    @SerializedName("tlUserField5Caption")
    public String tlUserField5Caption;
    @SerializedName("tlUserField6Caption")
    public String tlUserField6Caption;
    @SerializedName("tlUserField7Caption")
    public String tlUserField7Caption;
    @SerializedName("tlUserField8Caption")
    public String tlUserField8Caption;
    @SerializedName("tlUserField9Caption")
    public String tlUserField9Caption;
    @SerializedName("tlUserField10Caption")
    public String tlUserField10Caption;
    /**
     * The explicit null restates the default. Gson leaves the field null when thLines is missing,
     * so callers of getThLines() must allow for null as well as an empty list.
     */
    @SerializedName("thLines")
    private List<DocumentLine> thLines = null;
    /**
     * With element type Object, Gson has no target class: JSON objects come back as maps, numbers
     * as Double and arrays as lists. There is no accessor, so this list only round-trips.
     */
    @SerializedName("thOrderPaymentDetails")
    private List<Object> thOrderPaymentDetails = null;
    /**
     * Typed as Object: after reading, it holds whatever generic structure Gson builds. When
     * writing, Gson serializes whatever was passed to setThOverrideLocation according to its
     * runtime class.
     */
    @SerializedName("thOverrideLocation")
    private Object thOverrideLocation;
    /**
     * No accessor exists, so the token is carried unchanged from the JSON that was read into the
     * JSON that is written.
     */
    @SerializedName("VersionToken")
    private String versionToken;
    /**
     * Has no annotation, so with default Gson settings it still maps under its own name,
     * LinesNotModified. As a primitive it is false unless the JSON or setLinesNotModified sets it.
     */
    private boolean LinesNotModified;

    /**
     * @return The thAcCode
     */
    public String getThAcCode() {
        // Like the other getters here, returns the field as stored, which may be null if the key
        // was missing.
        return thAcCode;
    }

    /**
     * @param thAcCode The thAcCode
     */
    public void setThAcCode(String thAcCode) {
        this.thAcCode = thAcCode;
    }

    /**
     * @return The thOurRef
     */
    public String getThOurRef() {
        return thOurRef;
    }

    /**
     * @param thOurRef The thOurRef
     */
    public void setThOurRef(String thOurRef) {
        this.thOurRef = thOurRef;
    }

    /**
     * @return The thDocType
     */
    public Integer getThDocType() {
        return thDocType;
    }

    /**
     * @param thDocType The thDocType
     */
    public void setThDocType(Integer thDocType) {
        this.thDocType = thDocType;
    }

    /**
     * @return The thTransDate
     */
    public String getThTransDate() {
        return thTransDate;
    }

    /**
     * @param thTransDate The thTransDate
     */
    public void setThTransDate(String thTransDate) {
        this.thTransDate = thTransDate;
    }

    /**
     * @return The thPeriod
     */
    public Integer getThPeriod() {
        return thPeriod;
    }

    /**
     * @param thPeriod The thPeriod
     */
    public void setThPeriod(Integer thPeriod) {
        // No range check: any Integer, including null, zero or a negative number, is stored as
        // given.
        this.thPeriod = thPeriod;
    }

    /**
     * @return The thYear
     */
    public Integer getThYear() {
        return thYear;
    }

    /**
     * @param thYear The thYear
     */
    public void setThYear(Integer thYear) {
        this.thYear = thYear;
    }

    /**
     * @return The thYourRef
     */
    public String getThYourRef() {
        return thYourRef;
    }

    /**
     * @param thYourRef The thYourRef
     */
    public void setThYourRef(String thYourRef) {
        this.thYourRef = thYourRef;
    }

    /**
     * @return The thLongYourRef
     */
    public String getThLongYourRef() {
        return thLongYourRef;
    }

    /**
     * @param thLongYourRef The thLongYourRef
     */
    public void setThLongYourRef(String thLongYourRef) {
        this.thLongYourRef = thLongYourRef;
    }

    /**
     * @return The thCurrency
     */
    public Integer getThCurrency() {
        return thCurrency;
    }

    /**
     * @param thCurrency The thCurrency
     */
    public void setThCurrency(Integer thCurrency) {
        this.thCurrency = thCurrency;
    }

    /**
     * @return The thEmployeeCode
     */
    public String getThEmployeeCode() {
        return thEmployeeCode;
    }

    /**
     * @param thEmployeeCode The thEmployeeCode
     */
    public void setThEmployeeCode(String thEmployeeCode) {
        this.thEmployeeCode = thEmployeeCode;
    }

    /**
     * @return The thHoldFlag
     */
    public Integer getThHoldFlag() {
        return thHoldFlag;
    }

    /**
     * @param thHoldFlag The thHoldFlag
     */
    public void setThHoldFlag(Integer thHoldFlag) {
        this.thHoldFlag = thHoldFlag;
    }

    /**
     * @return The thJobCode
     */
    public String getThJobCode() {
        return thJobCode;
    }

    /**
     * @param thJobCode The thJobCode
     */
    public void setThJobCode(String thJobCode) {
        this.thJobCode = thJobCode;
    }

    /**
     * @return The thAnalysisCode
     */
    public String getThAnalysisCode() {
        return thAnalysisCode;
    }

    /**
     * @param thAnalysisCode The thAnalysisCode
     */
    public void setThAnalysisCode(String thAnalysisCode) {
        this.thAnalysisCode = thAnalysisCode;
    }

    /**
     * @return The thOperator
     */
    public String getThOperator() {
        return thOperator;
    }

    /**
     * @param thOperator The thOperator
     */
    public void setThOperator(String thOperator) {
        this.thOperator = thOperator;
    }

    /**
     * @return The thDueDate
     */
    public String getThDueDate() {
        return thDueDate;
    }

    /**
     * @param thDueDate The thDueDate
     */
    public void setThDueDate(String thDueDate) {
        this.thDueDate = thDueDate;
    }

    /**
     * @return The thWorkflowState
     */
    public Integer getThWorkflowState() {
        return thWorkflowState;
    }

    /**
     * @param thWorkflowState The thWorkflowState
     */
    public void setThWorkflowState(Integer thWorkflowState) {
        // Stored as given; nothing in this class ties the workflow state to thHoldFlag or any
        // other field.
        this.thWorkflowState = thWorkflowState;
    }

    /**
     * @return The thUserField1
     */
    public String getThUserField1() {
        return thUserField1;
    }

    /**
     * @param thUserField1 The thUserField1
     */
    public void setThUserField1(String thUserField1) {
        // The field is public, so assigning thUserField1 directly has the same effect as calling
        // this setter.
        this.thUserField1 = thUserField1;
    }

    /**
     * @return The thRunNo
     */
    public Integer getThRunNo() {
        return thRunNo;
    }

    /**
     * @param thRunNo The thRunNo
     */
    public void setThRunNo(Integer thRunNo) {
        this.thRunNo = thRunNo;
    }


    /**
     * @return The thLines
     */
    public List<DocumentLine> getThLines() {
        // Returns the list itself, not a copy, so adding or removing lines through the result
        // changes what this header serializes.
        return thLines;
    }

    /**
     * @param thLines The thLines
     */
    public void setThLines(List<DocumentLine> thLines) {
        // Keeps the caller's list object, so later changes the caller makes to that list also
        // appear in this header.
        this.thLines = thLines;
    }

    public AccountDetails getAccount() {
        // Reads the account field declared further down, which binds to the lowercase JSON key
        // account rather than a th-prefixed one.
        return account;
    }

    public void setAccount(AccountDetails account) {
        this.account = account;
    }


    public CostAllocation getJob() {
        return job;
    }

    public void setJob(CostAllocation job) {
        this.job = job;
    }


    public Object getThOverrideLocation() {
        // Callers get back a plain Object and must test its runtime type before casting. After a
        // Gson read it is a generic map, list, string, number or boolean, not a model class.
        return thOverrideLocation;
    }

    public void setThOverrideLocation(Object location) {
        this.thOverrideLocation = location;

    }

    /**
     * The five delivery address lines and the postcode each have a plain getter and setter with no
     * trimming or length check; their fields are declared near the end of the class.
     */
    public String getThDelAddressLine1() {
        return thDelAddressLine1;
    }

    public void setThDelAddressLine1(String thDelAddressLine1) {
        this.thDelAddressLine1 = thDelAddressLine1;
    }

    public String getThDelAddressLine2() {
        return thDelAddressLine2;
    }

    public void setThDelAddressLine2(String thDelAddressLine2) {
        this.thDelAddressLine2 = thDelAddressLine2;
    }

    public String getThDelAddressLine3() {
        return thDelAddressLine3;
    }

    public void setThDelAddressLine3(String thDelAddressLine3) {
        this.thDelAddressLine3 = thDelAddressLine3;
    }

    public String getThDelAddressLine4() {
        return thDelAddressLine4;
    }

    public void setThDelAddressLine4(String thDelAddressLine4) {
        this.thDelAddressLine4 = thDelAddressLine4;
    }

    public String getThDelAddressLine5() {
        return thDelAddressLine5;
    }

    public void setThDelAddressLine5(String thDelAddressLine5) {
        this.thDelAddressLine5 = thDelAddressLine5;
    }

    public String getThDeliveryPostcode() {
        return thDeliveryPostcode;
    }

    public void setThDeliveryPostcode(String thDeliveryPostcode) {
        this.thDeliveryPostcode = thDeliveryPostcode;
    }

    public boolean isLinesNotModified() {
        return LinesNotModified;
    }

    public void setLinesNotModified(boolean linesNotModified) {
        // Works without this. only because the parameter name differs in case from the field. If
        // the parameter were renamed to LinesNotModified, it would shadow the field, and this line
        // would assign the parameter to itself.
        LinesNotModified = linesNotModified;
    }

    public ApprovalDescription getAnalysis() {
        // Returns the nested object itself, or null when the JSON had no analysis key.
        return analysis;
    }

    public void setAnalysis(ApprovalDescription analysis) {
        this.analysis = analysis;
    }

    @SerializedName("account")
    private AccountDetails account;

    @SerializedName("job")
    private CostAllocation job;

    @SerializedName("analysis")
    private ApprovalDescription analysis;

    /**
     * No accessor exists in this class, so the nested Employee is filled and written only by Gson
     * under the key employee.
     */
    @SerializedName("employee")
    private Employee employee;


    /**
     * Backing fields for the delivery-address accessors above; each stays null when its JSON key
     * is absent, and Gson omits it from output by default while it is null.
     */
    @SerializedName("thDelAddressLine1")
    private String thDelAddressLine1;
    @SerializedName("thDelAddressLine2")
    private String thDelAddressLine2;
    @SerializedName("thDelAddressLine3")
    private String thDelAddressLine3;
    @SerializedName("thDelAddressLine4")
    private String thDelAddressLine4;
    @SerializedName("thDelAddressLine5")
    private String thDelAddressLine5;
    @SerializedName("thDeliveryPostcode")
    private String thDeliveryPostcode;

    public ExpenseDetails getBelvaRix() {
        // Returns the nested object itself, so assigning its public fields changes what this
        // header serializes. It returns null when the BelvaRix key was absent.
        return belvaRix;
    }


}
