/*
 * Holds one line of a document in the shape it takes in JSON through Gson: each field is bound to
 * a JSON key by @SerializedName, and nested objects map to ApprovalDescription, CostAllocation,
 * StockInfo and TimesheetRate. Primitive fields read 0 or false when a key is absent, while boxed
 * and object fields stay null, so callers must null-check the latter before use. Most state is
 * public and used directly; the getters and setters cover only part of it. getJob is the one
 * getter that changes state, creating a job on first use, and ChangesUnsaved is a flag that
 * callers set and read through its own accessors.
 */
package app.approval;

import app.tax.TimesheetRate;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson builds instances by reflection, and the implicit no-arg constructor lets code create an
 * empty line in which every primitive is 0 or false and every reference is null.
 */
public class DocumentLine {

    /**
     * Nested JSON object for the line's analysis; it is null if the key is absent or null, and
     * getAnalysis returns it without a check.
     */
    @SerializedName("analysis")
    public ApprovalDescription analysis;
    /**
     * A primitive double, so a missing key reads as 0.0 and cannot be told apart from a real zero
     * total.
     */
    @SerializedName("entLineTotal")
    public double entLineTotal;
    @SerializedName("job")
    public CostAllocation job;
    /**
     * Nested stock details; StockInfo is a non-static inner class, so creating one in code needs
     * an enclosing instance, as in someLine.new StockInfo().
     */
    @SerializedName("stock")
    public StockInfo stock;
    /**
     * Line references typed Integer rather than int can be null, which keeps an absent key
     * distinct from zero; tlLineNo and tlSOPFolioNum are plain ints and fall back to 0 instead.
     */
    @SerializedName("tlABSLineNo")
    public Integer tlABSLineNo;
    @SerializedName("tlAcCode")
    public String tlAcCode;
    @SerializedName("tlAnalysisCode")
    public String tlAnalysisCode;
    @SerializedName("tlB2BLineNo")
    public Integer tlB2BLineNo;
    @SerializedName("tlB2BLinkFolio")
    public Integer tlB2BLinkFolio;
    @SerializedName("tlBOMKitLink")
    public Integer tlBOMKitLink;
    /**
     * Fields declared as Double are nullable, so unboxing one into a double throws
     * NullPointerException when its key was missing.
     */
    @SerializedName("tlBinQty")
    public Double tlBinQty;
    @SerializedName("tlBinReturnQty")
    public Double tlBinReturnQty;
    @SerializedName("tlCISRate")
    public Double tlCISRate;
    @SerializedName("tlCISRateCode")
    public String tlCISRateCode;
    /**
     * Plain double fields never hold null: a missing key, and also an explicit JSON null, leaves
     * 0.0 in place.
     */
    @SerializedName("tlCOSDailyRate")
    public double tlCOSDailyRate;
    @SerializedName("tlChargeCurrency")
    public Integer tlChargeCurrency;
    @SerializedName("tlCompanyRate")
    public double tlCompanyRate;
    @SerializedName("tlCost")
    public Double tlCost;
    @SerializedName("tlCostApport")
    public Double tlCostApport;
    @SerializedName("tlCostCentre")
    public String tlCostCentre;
    @SerializedName("tlCostCentreDescription")
    public String tlCostCentreDescription;
    @SerializedName("tlCurrency")
    public Integer tlCurrency;
    @SerializedName("tlDailyRate")
    public double tlDailyRate;
    @SerializedName("tlDepartment")
    public String tlDepartment;
    @SerializedName("tlDepartmentDescription")
    public String tlDepartmentDescription;
    /**
     * Description text as a JSON string array; it is null when the key is absent, and getTlDescr
     * and setTlDescr pass the list reference through, so edits to the returned list change this
     * line.
     */
    @SerializedName("tlDescr")
    public List<String> tlDescr = null;
    @SerializedName("tlDiscFlag")
    public String tlDiscFlag;
    /**
     * No discount is computed here; tlDiscount and tlDiscFlag are stored and returned exactly as
     * given.
     */
    @SerializedName("tlDiscount")
    public double tlDiscount;
    @SerializedName("tlDocType")
    public Integer tlDocType;
    @SerializedName("tlECPurchaseServiceTax")
    public Double tlECPurchaseServiceTax;
    @SerializedName("tlECSalesTaxReported")
    public Double tlECSalesTaxReported;
    @SerializedName("tlECService")
    public Boolean tlECService;
    /**
     * Date values, like tlLineDate and tlReconciliationDate, stay as raw JSON strings; this class
     * does no parsing or format check.
     */
    @SerializedName("tlECServiceEndDate")
    public String tlECServiceEndDate;
    @SerializedName("tlECServiceStartDate")
    public String tlECServiceStartDate;
    @SerializedName("tlFolioNum")
    public Integer tlFolioNum;
    @SerializedName("tlFromPostCode")
    public String tlFromPostCode;
    @SerializedName("tlGLAccountName")
    public String tlGLAccountName;
    @SerializedName("tlGLCode")
    public Integer tlGLCode;
    @SerializedName("tlInclusiveVATCode")
    public String tlInclusiveVATCode;
    @SerializedName("tlIntrastatNoTC")
    public String tlIntrastatNoTC;
    @SerializedName("tlItemNo")
    public String tlItemNo;
    @SerializedName("tlJobCode")
    public String tlJobCode;
    @SerializedName("tlLineClass")
    public String tlLineClass;
    @SerializedName("tlLineDate")
    public String tlLineDate;
    /**
     * A primitive int, so a missing key gives line number 0; it has a getter but no setter.
     */
    @SerializedName("tlLineNo")
    public int tlLineNo;
    @SerializedName("tlLineSource")
    public Integer tlLineSource;
    @SerializedName("tlLineType")
    public Integer tlLineType;
    @SerializedName("tlLocation")
    public String tlLocation;
    @SerializedName("tlLocationName")
    public String tlLocationName;
    @SerializedName("tlMultiBuyDiscount")
    public Double tlMultiBuyDiscount;
    @SerializedName("tlMultiBuyDiscountFlag")
    public String tlMultiBuyDiscountFlag;
    @SerializedName("tlMultiBuyDiscounts")
    public List<Object> tlMultiBuyDiscounts = null;
    @SerializedName("tlNetValue")
    public double tlNetValue;
    @SerializedName("tlNominalMode")
    public Integer tlNominalMode;

    @SerializedName("tlOurRef")
    public String tlOurRef;

    @SerializedName("tlPayment")
    public Boolean tlPayment;
    @SerializedName("tlPeriod")
    public Integer tlPeriod;
    @SerializedName("tlPriceMultiplier")
    public Double tlPriceMultiplier;
    /**
     * The quantity fields are independent primitive doubles; nothing here relates tlQtyDel,
     * tlQtyPicked or tlQtyWOFF to tlQty, and each setter accepts any double, including negatives
     * or NaN.
     */
    @SerializedName("tlQty")
    public double tlQty;
    @SerializedName("tlQtyDel")
    public double tlQtyDel;
    @SerializedName("tlQtyMul")
    public double tlQtyMul;
    @SerializedName("tlQtyPack")
    public double tlQtyPack;
    @SerializedName("tlQtyPicked")
    public double tlQtyPicked;
    @SerializedName("tlQtyPickedWO")
    public double tlQtyPickedWO;
    @SerializedName("tlQtyWOFF")
    public double tlQtyWOFF;
    @SerializedName("tlRecStatus")
    public Integer tlRecStatus;
    @SerializedName("tlReceiptNo")
    public String tlReceiptNo;
    @SerializedName("tlReconciliationDate")
    public String tlReconciliationDate;

    @SerializedName("tlReference")
    public String tlReference;
    @SerializedName("tlRunNo")
    public Integer tlRunNo;
    @SerializedName("tlSOPABSLineNo")
    public Integer tlSOPABSLineNo;
    @SerializedName("tlSOPFolioNum")
    public int tlSOPFolioNum;
    @SerializedName("tlSSDCommodCode")
    public String tlSSDCommodCode;
    @SerializedName("tlSSDCountry")
    public String tlSSDCountry;
    @SerializedName("tlSSDSalesUnit")
    public double tlSSDSalesUnit;
    @SerializedName("tlSSDUpliftPerc")
    public double tlSSDUpliftPerc;
    @SerializedName("tlSSDUseLineValues")
    public Boolean tlSSDUseLineValues;
    @SerializedName("tlSerialReturnedQty")
    public Double tlSerialReturnedQty;
    @SerializedName("tlStockCode")
    public String tlStockCode;
    @SerializedName("tlStockDeductQty")
    public double tlStockDeductQty;
    @SerializedName("tlThresholdCode")
    public String tlThresholdCode;
    @SerializedName("tlToPostCode")
    public String tlToPostCode;
    /**
     * Java names for the tlTotals_ keys drop the underscore, so field and JSON key differ; trace a
     * JSON field by the annotation value, not the field name.
     */
    @SerializedName("tlTotals_LineTotGross")
    public double tlTotalsLineTotGross;
    @SerializedName("tlTotals_LineTotMultiBuyDiscount")
    public double tlTotalsLineTotMultiBuyDiscount;
    @SerializedName("tlTotals_LineTotNet")
    public double tlTotalsLineTotNet;
    /**
     * Unlike the other line totals, this one is a Double and can be null.
     */
    @SerializedName("tlTotals_LineTotTotalCost")
    public Double tlTotalsLineTotTotalCost;
    @SerializedName("tlTotals_LineTotTotalDiscounts")
    public double tlTotalsLineTotTotalDiscounts;
    @SerializedName("tlTotals_LineTotTransDiscount")
    public double tlTotalsLineTotTransDiscount;
    @SerializedName("tlTransValueDiscount")
    public double tlTransValueDiscount;
    @SerializedName("tlTransValueDiscountFlag")
    public String tlTransValueDiscountFlag;
    @SerializedName("tlTransValueDiscountType")
    public Integer tlTransValueDiscountType;
    @SerializedName("tlUnitWeight")
    public double tlUnitWeight;
    @SerializedName("tlUseQtyMul")
    public Boolean tlUseQtyMul;
    /**
     * Only tlUserField9 and tlUserField10 have accessors; the other user fields are reached
     * through the public fields.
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
     * Same untyped mapping as tlMultiBuyDiscounts: entries are generic Gson values, and the list
     * is null when the key is absent.
     */
    @SerializedName("tlUsedSerialBatch")
    public List<Object> tlUsedSerialBatch = null;
    @SerializedName("tlUsesSerialBatchNo")
    public Boolean tlUsesSerialBatchNo;
    /**
     * tlVATAmount, tlVATCodeRate and tlVATIncValue are stored independently; changing the rate
     * through its setter does not recompute the amount or the inclusive value.
     */
    @SerializedName("tlVATAmount")
    public double tlVATAmount;
    @SerializedName("tlVATCode")
    public String tlVATCode;
    @SerializedName("tlVATCodeDescription")
    public String tlVATCodeDescription;
    @SerializedName("tlVATCodeRate")
    public double tlVATCodeRate;
    @SerializedName("tlVATIncValue")
    public double tlVATIncValue;
    @SerializedName("tlYear")
    public double tlYear;

    /**
     * Bound to the snake_case key timesheet_rate, unlike the tl-prefixed keys; it is null if that
     * key is absent.
     */
    @SerializedName("timesheet_rate")
    public TimesheetRate timesheetRate;
    public boolean ChangesUnsaved;

    /**
     * Accessors cover only some fields; the others are public and are read and written directly.
     */
    public ApprovalDescription getAnalysis() {
        return analysis;
    }

    /**
     * Never returns null. A missing job is replaced by a new CostAllocation and stored on this line, so the
     * first call changes the object. Because Gson skips null fields by default, a later
     * serialization then writes a "job" entry where it wrote none before.
     */
    public CostAllocation getJob() {
        if (job == null)
            job = new CostAllocation();
        return job;
    }

    public StockInfo getStock() {
        return stock;
    }

    public TimesheetRate getTimesheetRate() {
        return timesheetRate;
    }

    public String getTlAnalysisCode() {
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

    public List<String> getTlDescr() {
        return tlDescr;
    }

    public String getTlDiscFlag() {
        return tlDiscFlag;
    }

    public double getTlDiscount() {
        return tlDiscount;
    }

    public String getTlGLAccountName() {
        return tlGLAccountName;
    }

    public Integer getTlGLCode() {
        return tlGLCode;
    }

    public String getTlInclusiveVATCode() {
        return tlInclusiveVATCode;
    }

    public String getTlJobCode() {
        return tlJobCode;
    }

    public String getTlLineDate() {
        return tlLineDate;
    }

    /**
     * With no setter, this value changes only through deserialization or a direct field write.
     */
    public int getTlLineNo() {
        return tlLineNo;
    }

    public Integer getTlLineType() {
        return tlLineType;
    }

    public String getTlLocation() {
        return tlLocation;
    }

    public String getTlLocationName() {
        return tlLocationName;
    }

    public double getTlNetValue() {
        return tlNetValue;
    }

    public double getTlQty() {
        return tlQty;
    }

    public double getTlQtyDel() {
        return tlQtyDel;
    }

    public double getTlQtyMul() {
        return tlQtyMul;
    }

    public double getTlQtyPack() {
        return tlQtyPack;
    }

    public double getTlQtyPicked() {
        return tlQtyPicked;
    }

    public double getTlQtyPickedWO() {
        return tlQtyPickedWO;
    }

    public double getTlQtyWOFF() {
        return tlQtyWOFF;
    }

    public Boolean getTlSSDUseLineValues() {
        return tlSSDUseLineValues;
    }

    public String getTlStockCode() {
        return tlStockCode;
    }

    public double getTlTotalsLineTotNet() {
        return tlTotalsLineTotNet;
    }

    public String getTlUserField10() {
        return tlUserField10;
    }

    public String getTlUserField9() {
        return tlUserField9;
    }

    public double getTlVATAmount() {
        return tlVATAmount;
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

    public double getTlVATIncValue() {
        return tlVATIncValue;
    }

    /**
     * Uses the is prefix of the bean convention for a primitive boolean; it returns false until
     * setChangesUnsaved(true) is called or the JSON supplies true.
     */
    public boolean isChangesUnsaved() {
        return ChangesUnsaved;
    }

    public void setAnalysis(ApprovalDescription analysis) {
        this.analysis = analysis;
    }

    public void setChangesUnsaved(boolean changesUnsaved) {
        ChangesUnsaved = changesUnsaved;
    }

    /**
     * Accepts null; the next getJob call then stores and returns a fresh CostAllocation instead of
     * null.
     */
    public void setJob(CostAllocation job) {
        this.job = job;
    }

    /**
     * Accepts null, after which getStock returns null; a StockInfo passed in keeps its own
     * enclosing line, which may differ from this one.
     */
    public void setStock(StockInfo stock) {
        this.stock = stock;
    }

    public void setTimesheetRate(TimesheetRate timesheetRate) {
        this.timesheetRate = timesheetRate;
    }

    public void setTlAnalysisCode(String tlAnalysisCode) {
        this.tlAnalysisCode = tlAnalysisCode;
    }

    public void setTlCostCentre(String tlCostCentre) {
        this.tlCostCentre = tlCostCentre;
    }

    public void setTlCostCentreDescription(String tlCostCentreDescription) {
        this.tlCostCentreDescription = tlCostCentreDescription;
    }

    public void setTlDepartment(String tlDepartment) {
        this.tlDepartment = tlDepartment;
    }

    public void setTlDepartmentDescription(String tlDepartmentDescription) {
        this.tlDepartmentDescription = tlDepartmentDescription;
    }

    public void setTlDescr(List<String> tlDescr) {
        this.tlDescr = tlDescr;
    }

    public void setTlDiscFlag(String tlDiscFlag) {
        this.tlDiscFlag = tlDiscFlag;
    }

    public void setTlDiscount(double tlDiscount) {
        this.tlDiscount = tlDiscount;
    }

    public void setTlGLAccountName(String tlGLAccountName) {
        this.tlGLAccountName = tlGLAccountName;
    }

    public void setTlGLCode(Integer tlGLCode) {
        this.tlGLCode = tlGLCode;
    }

    public void setTlInclusiveVATCode(String tlInclusiveVATCode) {
        this.tlInclusiveVATCode = tlInclusiveVATCode;
    }

    public void setTlJobCode(String tlJobCode) {
        this.tlJobCode = tlJobCode;
    }

    public void setTlLineDate(String tlLineDate) {
        this.tlLineDate = tlLineDate;
    }

    public void setTlLineType(Integer tlLineType) {
        this.tlLineType = tlLineType;
    }

    public void setTlLocation(String tlLocation) {
        this.tlLocation = tlLocation;
    }

    public void setTlLocationName(String tlLocationName) {
        this.tlLocationName = tlLocationName;
    }

    /**
     * Updates tlNetValue alone; tlTotalsLineTotNet and the VAT fields keep their old values.
     */
    public void setTlNetValue(double tlNetValue) {
        this.tlNetValue = tlNetValue;
    }

    public void setTlQty(double tlQty) {
        this.tlQty = tlQty;
    }

    public void setTlQtyDel(double tlQtyDel) {
        this.tlQtyDel = tlQtyDel;
    }

    public void setTlQtyMul(double tlQtyMul) {
        this.tlQtyMul = tlQtyMul;
    }

    public void setTlQtyPack(double tlQtyPack) {
        this.tlQtyPack = tlQtyPack;
    }

    public void setTlQtyPicked(double tlQtyPicked) {
        this.tlQtyPicked = tlQtyPicked;
    }

    public void setTlQtyPickedWO(double tlQtyPickedWO) {
        this.tlQtyPickedWO = tlQtyPickedWO;
    }

    public void setTlQtyWOFF(double tlQtyWOFF) {
        this.tlQtyWOFF = tlQtyWOFF;
    }

    public void setTlSSDUseLineValues(Boolean tlSSDUseLineValues) {
        this.tlSSDUseLineValues = tlSSDUseLineValues;
    }

    public void setTlStockCode(String tlStockCode) {
        this.tlStockCode = tlStockCode;
    }

    public void setTlTotalsLineTotNet(double tlTotalsLineTotNet) {
        this.tlTotalsLineTotNet = tlTotalsLineTotNet;
    }

    public void setTlUserField10(String tlUserField10) {
        this.tlUserField10 = tlUserField10;
    }

    public void setTlUserField9(String tlUserField9) {
        this.tlUserField9 = tlUserField9;
    }

    public void setTlVATAmount(double tlVATAmount) {
        this.tlVATAmount = tlVATAmount;
    }

    public void setTlVATCode(String tlVATCode) {
        this.tlVATCode = tlVATCode;
    }

    public void setTlVATCodeDescription(String tlVATCodeDescription) {
        this.tlVATCodeDescription = tlVATCodeDescription;
    }

    public void setTlVATCodeRate(double tlVATCodeRate) {
        this.tlVATCodeRate = tlVATCodeRate;
    }

    public void setTlVATIncValue(double tlVATIncValue) {
        this.tlVATIncValue = tlVATIncValue;
    }

    /**
     * Non-static inner class holding two integer stock attributes; each instance keeps a hidden
     * reference to the DocumentLine it was created from.
     */
    public class StockInfo {
        /**
         * Both values are primitive ints, so an absent key reads as 0.
         */
        @SerializedName("stType")
        public int stType;
        @SerializedName("stValuationMethod")
        public int stValuationMethod;

        public int getStType() {
            return stType;
        }

        public int getStValuationMethod() {
            return stValuationMethod;
        }

        public void setStType(int stType) {
            this.stType = stType;
        }

        public void setStValuationMethod(int stValuationMethod) {
            this.stValuationMethod = stValuationMethod;
        }
    }
}
