/*
 * Holds one transaction as Gson maps it from JSON: a settings object and a header object, each
 * field filled from the key named in its @SerializedName. TransactionHeader carries the header
 * values, the nested job, analysis, account and BelvaRix objects, the document lines, and caption
 * and enabled flags for user fields. Getters and setters cover only part of it, so the rest is
 * read and written through the public fields directly. Nothing here checks or derives a value, so
 * callers see exactly what the JSON held, or the Java default where a key was left out.
 */
package app.approval;

import app.model.account.AccountDetails;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TransactionRecord {

    /**
     * settings and header_values are the only two top-level keys read here; a key missing from the
     * payload leaves its field null, so callers of both getters must allow for null.
     */
    @SerializedName("settings")
    private CompanySettings settings;
    @SerializedName("header_values")
    private TransactionHeader headerValues;


    /**
     * Returns the stored header itself rather than a copy, so changes made through it are seen by
     * anyone else holding this record.
     */
    public TransactionHeader getHeaderValues() {
        return this.headerValues;
    }

    public CompanySettings getSettings() {
        return this.settings;
    }

    public void setHeaderValues(TransactionHeader transactionHeader) {
        this.headerValues = transactionHeader;
    }

    public void setSettings(CompanySettings companySettings) {
        this.settings = companySettings;
    }
    /**
     * Static nested, so a header can be built and parsed on its own without an enclosing
     * TransactionRecord instance.
     */
    public static class TransactionHeader {
        /**
         * Nested object under the key BelvaRix; unlike the other fields its Java name starts with
         * an upper-case letter, which is why its setter at the end can assign it without this.
         */
        @SerializedName("BelvaRix") public ExpenseDetails BelvaRix;

        @SerializedName("thOriginator") public String thOriginator;
        @SerializedName("thCreationDate") public String thCreationDate;
        /**
         * Primitive fields such as this one can't hold null: when the key is absent, or its JSON
         * value is null, Gson leaves them at false or 0, so a stored zero can't tell a sent zero
         * from a missing value.
         */
        @SerializedName("thExported") public boolean thExported;
        /**
         * int fields accept only whole JSON numbers; a value such as 2.5 makes Gson fail the whole
         * parse with a syntax error, while the double fields take either form.
         */
        @SerializedName("thControlGL") public int thControlGL;
        @SerializedName("thOurRef") public String thOurRef;
        @SerializedName("thCustomData1") public String thCustomData1;

        /**
         * Money, rate and discount amounts are plain doubles, so sums of them carry binary
         * rounding error, for example 0.1 plus 0.2 gives 0.30000000000000004.
         */
        @SerializedName("thBatchDiscAmount") public double thBatchDiscAmount;
        @SerializedName("thCISDate") public String thCISDate;
        @SerializedName("thCISEmployee") public String thCISEmployee;
        @SerializedName("thCISManualTax") public boolean thCISManualTax;
        @SerializedName("thCISSource") public int thCISSource;
        @SerializedName("thCISTaxDeclared") public double thCISTaxDeclared;
        @SerializedName("thCISTaxDue") public double thCISTaxDue;
        @SerializedName("thCISTotalGross") public double thCISTotalGross;
        @SerializedName("thCompanyRate") public double thCompanyRate;
        @SerializedName("thCreationTime") public String thCreationTime;
        @SerializedName("thCreditCardAuthorisationNo") public String thCreditCardAuthorisationNo;
        @SerializedName("thCreditCardExpiry") public String thCreditCardExpiry;
        @SerializedName("thCreditCardNumber") public String thCreditCardNumber;
        @SerializedName("thCreditCardReferenceNo") public String thCreditCardReferenceNo;
        @SerializedName("thCreditCardType") public String thCreditCardType;
        @SerializedName("thCurrencyDescription") public String thCurrencyDescription;
        @SerializedName("thCurrencyPrintSymbol") public String thCurrencyPrintSymbol;
        @SerializedName("thCurrencyScreenSymbol") public String thCurrencyScreenSymbol;
        @SerializedName("thDailyRate") public double thDailyRate;
        @SerializedName("thDeliveryCountryCode") public String thDeliveryCountryCode;
        @SerializedName("thDeliveryNoteRef") public String thDeliveryNoteRef;
        @SerializedName("thDeliveryPostcode") public String thDeliveryPostcode;
        @SerializedName("thDeliveryRunNo") public String thDeliveryRunNo;
        @SerializedName("thDeliveryTerms") public String thDeliveryTerms;

        @SerializedName("thYear") public int thYear;
        @SerializedName("thDueDate") public String thDueDate;

        @SerializedName("thDelAddressLine1") public String thDelAddressLine1;
        @SerializedName("thDelAddressLine2") public String thDelAddressLine2;
        @SerializedName("thDelAddressLine3") public String thDelAddressLine3;
        @SerializedName("thDelAddressLine4") public String thDelAddressLine4;
        @SerializedName("thDelAddressLine5") public String thDelAddressLine5;

        @SerializedName("thDocType") public int thDocType;
        @SerializedName("thEmployeeCode") public String thEmployeeCode;
        @SerializedName("thExternal") public boolean thExternal;
        @SerializedName("thFixedRate") public boolean thFixedRate;
        @SerializedName("thFolioNum") public int thFolioNum;
        @SerializedName("thHoldFlag") public int thHoldFlag;
        @SerializedName("thLastDebtChaseLetter") public int thLastDebtChaseLetter;
        @SerializedName("thLongYourRef") public String thLongYourRef;
        @SerializedName("thNetValue") public double thNetValue;
        @SerializedName("thNoLabels") public int thNoLabels;
        /**
         * The element type is a wildcard, so Gson has no class to build and turns each JSON
         * element into generic maps, lists, strings, doubles or booleans; callers must cast or
         * inspect each element.
         */
        @SerializedName("thOrderPaymentDetails") public List<?> thOrderPaymentDetails;
        @SerializedName("thOrderPaymentElement") public int thOrderPaymentElement;
        @SerializedName("thOrderPaymentFlags") public int thOrderPaymentFlags;
        @SerializedName("thOrderPaymentOrderRef") public String thOrderPaymentOrderRef;
        /**
         * Held as a String even though the neighbouring amounts are doubles, so any arithmetic on
         * it must parse it first and handle text that isn't a number.
         */
        @SerializedName("thOutstanding") public String thOutstanding;
        @SerializedName("thPeriod") public int thPeriod;
        /**
         * Stored as a double while thRunNo is an int; a whole JSON number fits either, but moving
         * this value into an int needs an explicit cast that drops any fraction.
         */
        @SerializedName("thPickingRunNo") public double thPickingRunNo;
        @SerializedName("thPostDiscAmount") public double thPostDiscAmount;

        @SerializedName("thPostDiscTaken") public boolean thPostDiscTaken;
        @SerializedName("thCurrency") public int thCurrency;
        @SerializedName("thPostedDate") public String thPostedDate;
        @SerializedName("thPrePost") public int thPrePost;
        @SerializedName("thPrinted") public boolean thPrinted;
        @SerializedName("thPostCompanyRate") public double thPostCompanyRate;
        @SerializedName("thPostDailyRate") public double thPostDailyRate;
        @SerializedName("thProcess") public double thProcess;
        @SerializedName("thRunNo") public int thRunNo;
        @SerializedName("thSettledVAT") public double thSettledVAT;
        @SerializedName("thSettleDiscAmount") public double thSettleDiscAmount;
        @SerializedName("thSettleDiscDays") public double thSettleDiscDays;
        @SerializedName("thSettleDiscPerc") public double thSettleDiscPerc;
        @SerializedName("thSettleDiscTaken") public boolean thSettleDiscTaken;
        @SerializedName("thAmountSettled") public double thAmountSettled;
        @SerializedName("thSource") public double thSource;
        @SerializedName("thTagged") public boolean thTagged;
        @SerializedName("thTagNo") public int thTagNo;
        @SerializedName("thTotalCost") public double thTotalCost;
        @SerializedName("thTotalCostApport") public double thTotalCostApport;
        @SerializedName("thTotalLineDiscount") public double thTotalLineDiscount;

        @SerializedName("thTotalOrderOS") public double thTotalOrderOS;
        @SerializedName("thTotalVAT") public double thTotalVAT;
        @SerializedName("thTotalWeight") public double thTotalWeight;

        @SerializedName("thTransDate") public String thTransDate;
        @SerializedName("thTransportMode") public int thTransportMode;
        @SerializedName("thTransportNature") public int thTransportNature;
        @SerializedName("thUserField1") public String thUserField1;
        @SerializedName("thUserField10") public String thUserField10;
        @SerializedName("thUserField2") public String thUserField2;
        @SerializedName("thUserField3") public String thUserField3;
        @SerializedName("thUserField4") public String thUserField4;
        @SerializedName("thUserField5") public String thUserField5;
        @SerializedName("thUserField6") public String thUserField6;

        @SerializedName("thUserField7") public String thUserField7;
        @SerializedName("thUserField8") public String thUserField8;
        @SerializedName("thUserField9") public String thUserField9;
        @SerializedName("thVATClaimed") public double thVATClaimed;
        @SerializedName("thVATCompanyRate") public double thVATCompanyRate;
        @SerializedName("thVATDailyRate") public double thVATDailyRate;
        @SerializedName("thVATPostDate") public String thVATPostDate;

        @SerializedName("thWeekMonth") public double thWeekMonth;

        @SerializedName("thYourRef") public String thYourRef;
        @SerializedName("thPPDCreditNote") public boolean thPPDCreditNote;
        @SerializedName("thPPDDays") public int thPPDDays;
        @SerializedName("thPPDGoodsValue") public double thPPDGoodsValue;
        @SerializedName("thPPDPercentage") public double thPPDPercentage;
        @SerializedName("thPPDTaken") public double thPPDTaken;
        @SerializedName("thPPDVATValue") public double thPPDVATValue;
        @SerializedName("thPORPickSOR") public boolean thPORPickSOR;
        @SerializedName("thAutoTransaction") public boolean thAutoTransaction;
        @SerializedName("thManualVAT") public boolean thManualVAT;
        @SerializedName("thWorkflowState") public int thWorkflowState;
        @SerializedName("thOperator") public String thOperator;

        @SerializedName("thTotals_TransTotCostInBase") public double thTotalsTransTotCostInBase;
        @SerializedName("thTotals_TransTotSettledInBase") public double  thTotalsTransTotSettledInBase;
        @SerializedName("thTotals_TransTotNetInBase") public double  thTotalsTransTotNetInBase;
        @SerializedName("thTotals_TransTotRevalAdjustSignedInBase") public double  thTotalsTransTotRevalAdjustSignedInBase;
        @SerializedName("thTotals_TransTotSignedInBase") public double  thTotalsTransTotSignedInBase;
        @SerializedName("thTotals_TransTotVarianceSignedInBase") public double  thTotalsTransTotVarianceSignedInBase;
        @SerializedName("thTotals_TransTotOutstandingInBase") public double  thTotalsTransTotOutstandingInBase;
        @SerializedName("thTotals_TransTotInBase") public double  thTotalsTransTotInBase;
        @SerializedName("thTotals_TransTotNetInCcy") public double  thTotalsTransTotNetInCcy;
        @SerializedName("thTotals_TransTotSignedInCcy") public double  thTotalsTransTotSignedInCcy;
        @SerializedName("thTotals_TransTotInCcy") public double  thTotalsTransTotInCcy;
        @SerializedName("thTotals_TransTotOutstandingInCcy") public double  thTotalsTransTotOutstandingInCcy;

        /**
         * The nested job, analysis and account objects are built by Gson from whole JSON objects
         * and stay null when their key is absent, so code using getJob, getAnalysis or getAccount
         * must check for null.
         */
        @SerializedName("job") public CostAllocation job;
        @SerializedName("analysis") public ApprovalDescription analysis;

        /**
         * These code strings are kept apart from the nested analysis and account objects, and
         * nothing here keeps the two in step; setting one does not update the other.
         */
        @SerializedName("thAnalysisCode") public String thAnalysisCode;
        @SerializedName("thAcCode") public String thAcCode;
        @SerializedName("account") public AccountDetails account;

        /**
         * Null, not an empty list, when thLines is missing from the JSON; getThLines hands back
         * this same list and setThLines stores the caller's list as given, so changes on either
         * side are shared.
         */
        @SerializedName("thLines") public List<DocumentLine> thLines;

        @SerializedName("thJobCode") public String thJobCode;



        @SerializedName("thLineTypeAnalysis") public ZeroFourHolder thLineTypeAnalysis;

        @SerializedName("thGoodsAnalysis") public ScalarHolder thGoodsAnalysis;


        /**
         * Declared as Object, so Gson fills it with whatever generic value matches the JSON there:
         * a map, list, string, double, boolean or null.
         */
        @SerializedName("thOverrideLocation") public Object thOverrideLocation;



        public String getThCurrencyDescription() {
            return thCurrencyDescription;
        }

        public String getThCurrencyPrintSymbol() {
            return thCurrencyPrintSymbol;
        }

        public String getThCurrencyScreenSymbol() {
            return thCurrencyScreenSymbol;
        }

        /**
         * Caption and enabled pairs come in two sets with different key prefixes, tl for ten
         * fields and th for twelve; every serialized name in this class must stay unique, because
         * Gson refuses a class that declares two fields with the same JSON name.
         */
        @SerializedName("tlUserField10Caption") public String tlUserField10Caption;
        @SerializedName("tlUserField1Caption") public String tlUserField1Caption;
        @SerializedName("tlUserField2Caption") public String tlUserField2Caption;
        @SerializedName("tlUserField3Caption") public String tlUserField3Caption;
        @SerializedName("tlUserField4Caption") public String tlUserField4Caption;
        @SerializedName("tlUserField5Caption") public String tlUserField5Caption;
        @SerializedName("tlUserField6Caption") public String tlUserField6Caption;
        @SerializedName("tlUserField7Caption") public String tlUserField7Caption;
        @SerializedName("tlUserField8Caption") public String tlUserField8Caption;
        @SerializedName("tlUserField9Caption") public String tlUserField9Caption;
        /**
         * Booleans, so a caption flag missing from the JSON reads as false.
         */
        @SerializedName("tlUserField10Enabled") public boolean tlUserField10Enabled;
        @SerializedName("tlUserField1Enabled") public boolean tlUserField1Enabled;
        @SerializedName("tlUserField2Enabled") public boolean tlUserField2Enabled;
        @SerializedName("tlUserField3Enabled") public boolean tlUserField3Enabled;
        @SerializedName("tlUserField4Enabled") public boolean tlUserField4Enabled;
        @SerializedName("tlUserField5Enabled") public boolean tlUserField5Enabled;
        @SerializedName("tlUserField6Enabled") public boolean tlUserField6Enabled;
        @SerializedName("tlUserField7Enabled") public boolean tlUserField7Enabled;
        @SerializedName("tlUserField8Enabled") public boolean tlUserField8Enabled;
        @SerializedName("tlUserField9Enabled") public boolean tlUserField9Enabled;


        /**
         * The th set runs to 12 while the tl set stops at 10; the values for the th fields 1 to 10
         * are declared further up, and those for 11 and 12 follow straight after this block.
         */
        @SerializedName("thUserField1Caption") public String thUserField1Caption;
        @SerializedName("thUserField1Enabled") public boolean thUserField1Enabled;
        @SerializedName("thUserField2Caption") public String thUserField2Caption;
        @SerializedName("thUserField2Enabled") public boolean thUserField2Enabled;
        @SerializedName("thUserField3Caption") public String thUserField3Caption;
        @SerializedName("thUserField3Enabled") public boolean thUserField3Enabled;
        @SerializedName("thUserField4Caption") public String thUserField4Caption;
        @SerializedName("thUserField4Enabled") public boolean thUserField4Enabled;
        @SerializedName("thUserField5Caption") public String thUserField5Caption;
        @SerializedName("thUserField5Enabled") public boolean thUserField5Enabled;
        @SerializedName("thUserField6Caption") public String thUserField6Caption;
        @SerializedName("thUserField6Enabled") public boolean thUserField6Enabled;
        @SerializedName("thUserField7Caption") public String thUserField7Caption;
        @SerializedName("thUserField7Enabled") public boolean thUserField7Enabled;
        @SerializedName("thUserField8Caption") public String thUserField8Caption;
        @SerializedName("thUserField8Enabled") public boolean thUserField8Enabled;
        @SerializedName("thUserField9Caption") public String thUserField9Caption;
        @SerializedName("thUserField9Enabled") public boolean thUserField9Enabled;
        @SerializedName("thUserField10Caption") public String thUserField10Caption;
        @SerializedName("thUserField10Enabled") public boolean thUserField10Enabled;
        @SerializedName("thUserField11Caption") public String thUserField11Caption;
        @SerializedName("thUserField11Enabled") public boolean thUserField11Enabled;
        @SerializedName("thUserField12Caption") public String thUserField12Caption;
        @SerializedName("thUserField12Enabled") public boolean thUserField12Enabled;

        /**
         * Values for the two extra user fields whose caption and enabled flags appear just above.
         */
        @SerializedName("thUserField11") public String thUserField11;
        @SerializedName("thUserField12") public String thUserField12;

        public ApprovalDescription getAnalysis() {
            return analysis;
        }

        public CostAllocation getJob() {
            return job;
        }

        public int getThHoldFlag() {
            return thHoldFlag;
        }

        /**
         * Returns the stored list itself, so adding or removing lines through it changes this
         * header.
         */
        public List<DocumentLine> getThLines() {
            return thLines;
        }

        /**
         * Dates come back as the exact text received; no parsing or format check happens here, so
         * callers must parse them and handle odd or empty strings.
         */
        public String getThTransDate() {
            return thTransDate;
        }

        public String getThDueDate() {
            return thDueDate;
        }

        public String getThLongYourRef() {
            return thLongYourRef;
        }

        public String getThOurRef() {
            return thOurRef;
        }

        public String getThYourRef() {
            return thYourRef;
        }

        public String getThJobCode() {
            return thJobCode;
        }

        /**
         * Returns the raw integer from the JSON; this class attaches no meaning to particular
         * numbers, and an absent key reads as 0.
         */
        public int getThDocType() {
            return thDocType;
        }

        public String getThDeliveryPostcode() {
            return thDeliveryPostcode;
        }

        public String getThDelAddressLine1() {
            return thDelAddressLine1;
        }

        public String getThDelAddressLine2() {
            return thDelAddressLine2;
        }

        public String getThDelAddressLine3() {
            return thDelAddressLine3;
        }

        public String getThDelAddressLine4() {
            return thDelAddressLine4;
        }

        public String getThDelAddressLine5() {
            return thDelAddressLine5;
        }

        public int getThCurrency() {
            return thCurrency;
        }

        public double getThDailyRate() {
            return thDailyRate;
        }

        public String getThAnalysisCode() {
            return thAnalysisCode;
        }

        public String getThAcCode() {
            return thAcCode;
        }

        public int getThWorkflowState() {
            return thWorkflowState;
        }

        public AccountDetails getAccount() {
            return account;
        }

        /**
         * Setters store whatever they are given, null included, with no range or format checks;
         * clearing a nested object this way makes its getter return null afterwards.
         */
        public void setAnalysis(ApprovalDescription analysis) {
            this.analysis = analysis;
        }

        public void setAccount(AccountDetails account) {
            this.account = account;
        }

        public void setJob(CostAllocation job) {
            this.job = job;
        }

        /**
         * Any int is accepted, including negative values; nothing here limits the range.
         */
        public void setThHoldFlag(int thHoldFlag) {
            this.thHoldFlag = thHoldFlag;
        }

        public void setThLines(List<DocumentLine> thLines) {
            this.thLines = thLines;
        }

        public void setThCurrency(int thCurrency) {
            this.thCurrency = thCurrency;
        }

        public void setThDailyRate(double thDailyRate) {
            this.thDailyRate = thDailyRate;
        }

        public void setThJobCode(String thJobCode) {
            this.thJobCode = thJobCode;
        }

        public void setThOurRef(String thOurRef) {
            this.thOurRef = thOurRef;
        }

        public void setThLongYourRef(String thLongYourRef) {
            this.thLongYourRef = thLongYourRef;
        }

        public void setThAcCode(String thAcCode) {
            this.thAcCode = thAcCode;
        }

        public void setThAnalysisCode(String thAnalysisCode) {
            this.thAnalysisCode = thAnalysisCode;
        }

        /**
         * The parameter is named date, but any string is stored unchanged in thDueDate; the same
         * holds for setThTransDate below.
         */
        public void setThDueDate(String date){
            this.thDueDate = date;
        }

        public void setThTransDate(String date){
            this.thTransDate = date;
        }

        public void setThWorkflowState(int thWorkflowState) {
            this.thWorkflowState = thWorkflowState;
        }

        public void setThDocType(int docType) {
            this.thDocType = docType;
        }

        public void setThYourRef(String thYourRef) {
            this.thYourRef = thYourRef;
        }

        public ExpenseDetails getBelvaRix() {
            return BelvaRix;
        }

        /**
         * The parameter name differs only in case from the field, so the plain assignment reaches
         * the field without needing this.
         */
        public void setBelvaRix(ExpenseDetails belvaRix) {
            BelvaRix = belvaRix;
        }
    }
}
