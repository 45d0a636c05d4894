/*
 * Holds the parsed form of a JSON payload of transaction lines, which Gson fills field by field
 * using the key named in each @SerializedName annotation. The top-level object carries three
 * parts: per-line errors, the list of line values and a company settings object. Each LineItem is
 * one transaction line with its posting codes, quantities, values and VAT data, plus nested
 * analysis, job and timesheet rate objects. No logic runs here: getters and setters read or
 * replace the stored references as they are, so a caller that changes a returned list or nested
 * object changes this object's state.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates this class through its no-argument constructor, so any key absent from the JSON
 * leaves its field null rather than an empty list or object.
 */
public class TransactionLines {

    /**
     * Stays null when the JSON has no line_errors key, so callers must check for null before
     * iterating.
     */
    @SerializedName("line_errors")
    private List<TimesheetLineError> lineErrors;
    /**
     * Lines arrive in the order of the JSON array, and nothing here sorts or checks for duplicate
     * line numbers.
     */
    @SerializedName("line_values")
    private List<LineItem> lineValues;
    /**
     * A single settings object applies to the whole payload, not to each line.
     */
    @SerializedName("settings")
    private CompanySettings settings;

    // Getters
    //----------------------------------------------------------------------------------------------
    public List<TimesheetLineError> getLineErrors(){
        // Returns the stored list itself, so adding or removing entries through it alters this
        // object.
        return lineErrors;
    }
    public List<LineItem> getLineValues(){
        // Returns the stored list itself, so changes to its LineItem entries show up for every
        // holder of this object.
        return lineValues;
    }
    public CompanySettings getSettings(){
        return settings;
    }

    // Setters
    //----------------------------------------------------------------------------------------------
    public void setLineErrors(List<TimesheetLineError> lineErrors) {
        // Replaces the reference without copying, so later changes to the passed list are seen
        // here.
        this.lineErrors = lineErrors;
    }
    public void setLineValues(List<LineItem> lineValues) {
        this.lineValues = lineValues;
    }
    public void setSettings(CompanySettings settings) {
        this.settings = settings;
    }

    /**
     * Static nested class, so Gson and callers can create a line without an enclosing
     * TransactionLines. Only some of its fields have accessors; the tlUserField fields are public
     * and are read directly.
     */
    public static class LineItem {

        /**
         * Reads the key LineNo, separate from line_number and tlLineNo below; the three are filled
         * independently, and any one missing from the JSON stays 0.
         */
        @SerializedName("LineNo")
        private int LineNo;
        @SerializedName("analysis")
        private ApprovalDescription analysis;
        /**
         * Read from the JSON as given; nothing here computes it from quantity or net value.
         */
        @SerializedName("entLineTotal")
        private double entLineTotal;
        @SerializedName("job")
        private CostAllocation job;
        /**
         * A primitive int, so a missing key or a JSON null leaves it 0, which a caller can't tell
         * apart from a real zero.
         */
        @SerializedName("line_number")
        private int lineNumber;
        @SerializedName("timesheet_rate")
        private TimesheetRate timesheetRate;
        @SerializedName("tlABSLineNo")
        private int tlABSLineNo;
        @SerializedName("tlAcCode")
        private String tlAcCode;
        @SerializedName("tlAnalysisCode")
        private String tlAnalysisCode;
        @SerializedName("tlB2BLineNo")
        private int tlB2BLineNo;
        @SerializedName("tlB2BLinkFolio")
        private double tlB2BLinkFolio;
        @SerializedName("tlBOMKitLink")
        private int tlBOMKitLink;
        @SerializedName("tlBinQty")
        private double tlBinQty;
        @SerializedName("tlBinReturnQty")
        private double tlBinReturnQty;
        @SerializedName("tlCISRate")
        private double tlCISRate;
        @SerializedName("tlCISRateCode")
        private String tlCISRateCode;
        @SerializedName("tlCOSDailyRate")
        private double tlCOSDailyRate;
        @SerializedName("tlChargeCurrency")
        private int tlChargeCurrency;
        @SerializedName("tlCompanyRate")
        private double tlCompanyRate;
        @SerializedName("tlCost")
        private double tlCost;
        @SerializedName("tlCostApport")
        private double tlCostApport;
        @SerializedName("tlCostCentre")
        private String tlCostCentre;
        @SerializedName("tlCostCentreDescription")
        private String tlCostCentreDescription;
        @SerializedName("tlCurrency")
        private int tlCurrency;
        @SerializedName("tlDailyRate")
        private double tlDailyRate;
        @SerializedName("tlDepartment")
        private String tlDepartment;
        @SerializedName("tlDepartmentDescription")
        private String tlDepartmentDescription;
        /**
         * A JSON array of strings, so a description may span several entries, and the list is null
         * when the key is absent.
         */
        @SerializedName("tlDescr")
        private List<String> tlDescr;
        @SerializedName("tlDiscFlag")
        private String tlDiscFlag;
        @SerializedName("tlDiscount")
        private double tlDiscount;
        @SerializedName("tlDocType")
        private int tlDocType;
        @SerializedName("tlECPurchaseServiceTax")
        private double tlECPurchaseServiceTax;
        @SerializedName("tlECSalesTaxReported")
        private double tlECSalesTaxReported;
        /**
         * A missing key leaves this false, the same as an explicit false in the JSON.
         */
        @SerializedName("tlECService")
        private boolean tlECService;
        /**
         * Dates are kept as the raw strings from the JSON, with no parsing or format check, so any
         * comparison must parse them first.
         */
        @SerializedName("tlECServiceEndDate")
        private String tlECServiceEndDate;
        @SerializedName("tlECServiceStartDate")
        private String tlECServiceStartDate;
        @SerializedName("tlFolioNum")
        private double tlFolioNum;
        @SerializedName("tlFromPostCode")
        private String tlFromPostCode;
        @SerializedName("tlGLAccountName")
        private String tlGLAccountName;
        /**
         * Declared int, so the JSON value must be a whole number in int range or Gson fails to
         * read the payload.
         */
        @SerializedName("tlGLCode")
        private int tlGLCode;
        @SerializedName("tlInclusiveVATCode")
        private String tlInclusiveVATCode;
        @SerializedName("tlIntrastatNoTC")
        private String tlIntrastatNoTC;
        @SerializedName("tlItemNo")
        private String tlItemNo;
        @SerializedName("tlJobCode")
        private String tlJobCode;
        @SerializedName("tlLineClass")
        private String tlLineClass;
        @SerializedName("tlLineDate")
        private String tlLineDate;
        @SerializedName("tlLineNo")
        private int tlLineNo;
        @SerializedName("tlLineSource")
        private int tlLineSource;
        @SerializedName("tlLineType")
        private int tlLineType;
        @SerializedName("tlLocation")
        private String tlLocation;
        @SerializedName("tlLocationName")
        private String tlLocationName;
        @SerializedName("tlMultiBuyDiscount")
        private double tlMultiBuyDiscount;
        @SerializedName("tlMultiBuyDiscountFlag")
        private String tlMultiBuyDiscountFlag;
        /**
         * The net value as sent; the setter can overwrite it, but nothing here keeps it consistent
         * with quantity, discount or the tlTotals fields.
         */
        @SerializedName("tlNetValue")
        private double tlNetValue;
        @SerializedName("tlNominalMode")
        private int tlNominalMode;
        @SerializedName("tlOurRef")
        private String tlOurRef;
        @SerializedName("tlPayment")
        private boolean tlPayment;
        @SerializedName("tlPeriod")
        private int tlPeriod;
        @SerializedName("tlPriceMultiplier")
        private double tlPriceMultiplier;
        /**
         * A double, so fractional quantities such as 1.5 hours are read without loss.
         */
        @SerializedName("tlQty")
        private double tlQty;
        @SerializedName("tlQtyDel")
        private double tlQtyDel;
        @SerializedName("tlQtyMul")
        private double tlQtyMul;
        @SerializedName("tlQtyPack")
        private double tlQtyPack;
        @SerializedName("tlQtyPicked")
        private double tlQtyPicked;
        @SerializedName("tlQtyPickedWO")
        private double tlQtyPickedWO;
        @SerializedName("tlQtyWOFF")
        private double tlQtyWOFF;
        @SerializedName("tlRecStatus")
        private int tlRecStatus;
        @SerializedName("tlReceiptNo")
        private String tlReceiptNo;
        @SerializedName("tlReconciliationDate")
        private String tlReconciliationDate;
        @SerializedName("tlReference")
        private String tlReference;
        @SerializedName("tlRunNo")
        private int tlRunNo;
        @SerializedName("tlSOPABSLineNo")
        private int tlSOPABSLineNo;
        @SerializedName("tlSOPFolioNum")
        private int tlSOPFolioNum;
        @SerializedName("tlSSDCommodCode")
        private String tlSSDCommodCode;
        @SerializedName("tlSSDCountry")
        private String tlSSDCountry;
        @SerializedName("tlSSDSalesUnit")
        private double tlSSDSalesUnit;
        @SerializedName("tlSSDUpliftPerc")
        private double tlSSDUpliftPerc;
        @SerializedName("tlSSDUseLineValues")
        private boolean tlSSDUseLineValues;
        @SerializedName("tlSerialReturnedQty")
        private double tlSerialReturnedQty;
        @SerializedName("tlStockCode")
        private String tlStockCode;
        @SerializedName("tlStockDeductQty")
        private double tlStockDeductQty;
        @SerializedName("tlThresholdCode")
        private String tlThresholdCode;
        @SerializedName("tlToPostCode")
        private String tlToPostCode;
        /**
         * The JSON keys use an underscore after tlTotals, and the annotations map them onto
         * camelCase field names, so renaming a field is safe but changing the annotation string is
         * not.
         */
        @SerializedName("tlTotals_LineTotGross")
        private double tlTotalsLineTotGross;
        @SerializedName("tlTotals_LineTotMultiBuyDiscount")
        private double tlTotalsLineTotMultiBuyDiscount;
        @SerializedName("tlTotals_LineTotNet")
        private double tlTotalsLineTotNet;
        @SerializedName("tlTotals_LineTotTotalCost")
        private double tlTotalsLineTotTotalCost;
        @SerializedName("tlTotals_LineTotTotalDiscounts")
        private double tlTotalsLineTotTotalDiscounts;
        @SerializedName("tlTotals_LineTotTransDiscount")
        private double tlTotalsLineTotTransDiscount;
        @SerializedName("tlTransValueDiscount")
        private double tlTransValueDiscount;
        @SerializedName("tlTransValueDiscountFlag")
        private String tlTransValueDiscountFlag;
        @SerializedName("tlTransValueDiscountType")
        private int tlTransValueDiscountType;
        @SerializedName("tlUnitWeight")
        private double tlUnitWeight;
        @SerializedName("tlUseQtyMul")
        private boolean tlUseQtyMul;
        /**
         * Public and without getters, so other code reads these ten user fields directly; a
         * missing key leaves each one null.
         */
        @SerializedName("tlUserField1")
        public String tlUserField1;
        @SerializedName("tlUserField10")
        public String tlUserField10;
        @SerializedName("tlUserField2")
        public String tlUserField2;
        @SerializedName("tlUserField3")
        public String tlUserField3;
        @SerializedName("tlUserField4")
        public String tlUserField4;
        @SerializedName("tlUserField5")
        public String tlUserField5;
        @SerializedName("tlUserField6")
        public String tlUserField6;
        @SerializedName("tlUserField7")
        public String tlUserField7;
        @SerializedName("tlUserField8")
        public String tlUserField8;
        @SerializedName("tlUserField9")
        public String tlUserField9;
        /**
         * The VAT amount is stored as received and is not derived here from tlVATCodeRate and
         * tlNetValue.
         */
        @SerializedName("tlVATAmount")
        private double tlVATAmount;
        @SerializedName("tlVATCode")
        private String tlVATCode;
        @SerializedName("tlVATCodeDescription")
        private String tlVATCodeDescription;
        /**
         * Stored as a plain double exactly as the JSON gives it, whether as a percentage or a
         * fraction.
         */
        @SerializedName("tlVATCodeRate")
        private double tlVATCodeRate;
        @SerializedName("tlVATIncValue")
        private double tlVATIncValue;
        @SerializedName("tlYear")
        private int tlYear;

        // Getters
        //------------------------------------------------------------------------------------------
        public ApprovalDescription getAnalysis(){
            // Returns the nested object itself, or null when the JSON had no analysis key.
            return analysis;
        }
        public CostAllocation getJob(){
            return job;
        }
        public TimesheetRate getTimesheetRate(){
            return timesheetRate;
        }
        public String getTlAnalysisCode(){
            return tlAnalysisCode;
        }
        public String getTlCostCentre() {
            return tlCostCentre;
        }
        public String getTlCostCentreDescription() {
            return tlCostCentreDescription;
        }
        public String getTlDepartment() {
            return tlDepartment;
        }
        public String getTlDepartmentDescription() {
            return tlDepartmentDescription;
        }
        /**
         * Only the discount amount is exposed; the tlDiscFlag field that goes with it has no
         * getter.
         */
        public double getTlDiscount() {
            return tlDiscount;
        }
        public String getTlGLAccountName() {
            return tlGLAccountName;
        }
        /**
         * Returns 0 when the JSON had no tlGLCode, so 0 cannot be told apart from a missing code.
         */
        public int getTlGLCode() {
            return tlGLCode;
        }
        public String getTlJobCode(){
            return tlJobCode;
        }
        public String getTlLocation() {
            return tlLocation;
        }
        public String getTlLocationName() {
            return tlLocationName;
        }
        public double getTlNetValue(){
            // Returns whatever was last stored, either the JSON value or a value set later through
            // setTlNetValue.
            return tlNetValue;
        }
        public double getTlQty(){
            return tlQty;
        }
        public String getTlStockCode(){
            return tlStockCode;
        }
        public String getTlVATCode() {
            return tlVATCode;
        }
        public String getTlVATCodeDescription() {
            return tlVATCodeDescription;
        }
        public double getTlVATCodeRate() {
            return tlVATCodeRate;
        }

        // Setters
        //------------------------------------------------------------------------------------------
        public void setAnalysis(ApprovalDescription analysis){
            // Replaces the nested object reference; passing null clears it.
            this.analysis = analysis;
        }
        public void setJob(CostAllocation job){
            this.job = job;
        }
        public void setTimesheetRate(TimesheetRate timesheetRate){
            this.timesheetRate = timesheetRate;
        }
        public void setTlAnalysisCode(String tlAnalysisCode){
            this.tlAnalysisCode = tlAnalysisCode;
        }
        public void setTlCostCentre(String tlCostCentre) {
            this.tlCostCentre = tlCostCentre;
        }
        public void setTlDepartment(String tlDepartment) {
            this.tlDepartment = tlDepartment;
        }
        public void setTlJobCode(String tlJobCode){
            this.tlJobCode = tlJobCode;
        }
        public void setTlNetValue(double tlNetValue){
            // Overwrites only tlNetValue; tlVATAmount, tlVATIncValue and the tlTotals fields keep
            // their old values.
            this.tlNetValue = tlNetValue;
        }
        public void setTlQty(double tlQty){
            this.tlQty = tlQty;
        }
        public void setTlStockCode(String tlStockCode){
            this.tlStockCode = tlStockCode;
        }

        /**
         * Static nested class within LineItem holding only the rate description, read from the
         * timesheet_rate object in each line.
         */
        public static class TimesheetRate {

            @SerializedName("trDescription")
            public String trDescription;

            public String getTrDescription(){
                // Returns null when timesheet_rate was present but had no trDescription; when
                // timesheet_rate itself is absent, the caller gets a null TimesheetRate before
                // this can be called.
                return trDescription;
            }
            public void setTrDescription(String trDescription){
                this.trDescription = trDescription;
            }
        }
    }
}
