/*
 * Models one transaction line as Gson maps it from JSON, with a field for each key named in an
 * @SerializedName. Most fields are private. Some have getters and fewer have setters, and each
 * accessor reads or writes its field directly with no conversion. The ten user fields are public
 * instead. Three nested parts sit beside the flat values: job as CostAllocation, analysis as
 * ApprovalDescription and stock as an untyped Object. Keys absent from the JSON leave numbers at
 * 0, booleans false and references null, so strings, the list and the nested objects need null
 * checks.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TransactionLine {

    /**
     * Gson decodes this and analysis into CostAllocation and ApprovalDescription, and each stays
     * null when its key is missing or JSON null.
     */
    @SerializedName("job")
    private CostAllocation job;
    @SerializedName("analysis")
    private ApprovalDescription analysis;
    /**
     * Three separate keys, "LineNo", "line_number" and "tlLineNo", fill three separate int fields.
     * Gson matches keys exactly, so a value sent under one never reaches the others.
     */
    @SerializedName("LineNo")
    private int LineNo;
    @SerializedName("line_number")
    private int lineNumber;
    @SerializedName("entLineTotal")
    private double entLineTotal;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON shape: an object becomes a
     * Map, an array a List, a string a String and any number a Double. For example, 3 arrives as
     * 3.0. Check the runtime type before casting.
     */
    @SerializedName("stock")
    private Object stock;
    @SerializedName("tlABSLineNo")
    private int tlABSLineNo;
    @SerializedName("tlAcCode")
    private String tlAcCode;
    @SerializedName("tlAnalysisCode")
    private String tlAnalysisCode;
    /**
     * These are doubles while tlABSLineNo and tlFolioNum are ints. Gson accepts 2.5 here but
     * throws on 2.5 for the int fields, so changing a field's type changes which inputs parse.
     */
    @SerializedName("tlB2BLineNo")
    private double tlB2BLineNo;
    @SerializedName("tlB2BLinkFolio")
    private double tlB2BLinkFolio;
    @SerializedName("tlBOMKitLink")
    private double tlBOMKitLink;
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
    private double tlChargeCurrency;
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
     * Gson builds this from a JSON array of strings in array order, and a bare JSON string in its
     * place fails to parse.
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
     * A missing key also yields false, so false cannot be told apart from absent.
     */
    @SerializedName("tlECService")
    private boolean tlECService;
    /**
     * Service dates, like tlLineDate and tlReconciliationDate, are stored as raw strings with no
     * parsing.
     */
    @SerializedName("tlECServiceEndDate")
    private String tlECServiceEndDate;
    @SerializedName("tlECServiceStartDate")
    private String tlECServiceStartDate;
    @SerializedName("tlFolioNum")
    private int tlFolioNum;
    @SerializedName("tlFromPostCode")
    private String tlFromPostCode;
    @SerializedName("tlGLAccountName")
    private String tlGLAccountName;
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
     * tlNetValue, tlVATAmount, tlVATIncValue and the tlTotals fields are each stored as sent, and
     * no code here derives one from another.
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
     * The quantity fields are independent doubles. Nothing here multiplies tlQty by tlQtyMul or
     * consults tlUseQtyMul.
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
     * The JSON keys contain an underscore, as in "tlTotals_LineTotGross", while the Java names
     * drop it. Renaming the field is harmless, but editing the annotation breaks the match.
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
    private double tlTransValueDiscountType;
    @SerializedName("tlUnitWeight")
    private double tlUnitWeight;
    @SerializedName("tlUseQtyMul")
    private boolean tlUseQtyMul;
    /**
     * The ten user fields are public with no accessors, so they are reached directly, and each is
     * null when its key is absent.
     */
    @SerializedName("tlUserField1")
    public String tlUserField1;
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
    @SerializedName("tlUserField10")
    public String tlUserField10;
    @SerializedName("tlVATAmount")
    private double tlVATAmount;
    @SerializedName("tlVATCode")
    private String tlVATCode;
    @SerializedName("tlVATCodeDescription")
    private String tlVATCodeDescription;
    /**
     * Stored as sent with no range check, and not used to compute tlVATAmount here.
     */
    @SerializedName("tlVATCodeRate")
    private double tlVATCodeRate;
    @SerializedName("tlYear")
    private int tlYear;
    /**
     * Gson binds by key, not position, so this field's place after tlYear does not affect which
     * JSON value it receives.
     */
    @SerializedName("tlVATIncValue")
    private double tlVATIncValue;


    /**
     * Gson calls this empty constructor and then sets only the fields whose keys appear, leaving
     * the rest at their defaults.
     */
    public TransactionLine() {

    }



    public ApprovalDescription getAnalysis() {
        return this.analysis;
    }

    public CostAllocation getJob() {
        return this.job;
    }

    /**
     * Returns the value as decoded: a Map, List, String, Double, Boolean or null.
     */
    public Object getStock() {
        return this.stock;
    }

    public String getTlAnalysisCode() {
        return this.tlAnalysisCode;
    }

    public String getTlCostCentre() {
        return this.tlCostCentre;
    }

    public String getTlCostCentreDescription() {
        return this.tlCostCentreDescription;
    }

    public String getTlDepartment() {
        return this.tlDepartment;
    }

    public String getTlDepartmentDescription() {
        return this.tlDepartmentDescription;
    }

    /**
     * Returns the stored list itself, or null when the key was absent, so a caller that adds to it
     * edits this line.
     */
    public List<String> getTlDescr() {
        return this.tlDescr;
    }

    public String getTlDiscFlag() {
        return this.tlDiscFlag;
    }

    public double getTlDiscount() {
        return this.tlDiscount;
    }

    public String getTlGLAccountName() {
        return this.tlGLAccountName;
    }

    /**
     * Always a whole number, because a fractional JSON value fails at parse time.
     */
    public int getTlGLCode() {
        return this.tlGLCode;
    }

    public String getTlInclusiveVATCode() {
        return this.tlInclusiveVATCode;
    }

    public String getTlJobCode() {
        return this.tlJobCode;
    }

    public String getTlLineDate() {
        return this.tlLineDate;
    }

    public String getTlLocation() {
        return this.tlLocation;
    }

    public String getTlLocationName() {
        return this.tlLocationName;
    }

    public double getTlNetValue() {
        return this.tlNetValue;
    }

    public double getTlQty() {
        return this.tlQty;
    }

    public double getTlQtyMul() {
        return this.tlQtyMul;
    }

    public String getTlStockCode() {
        return this.tlStockCode;
    }

    public double getTlVATAmount() {
        return this.tlVATAmount;
    }

    public String getTlVATCode() {
        return this.tlVATCode;
    }

    public String getTlVATCodeDescription() {
        return this.tlVATCodeDescription;
    }

    public double getTlVATCodeRate() {
        return this.tlVATCodeRate;
    }

    public double getTlVATIncValue() {
        return this.tlVATIncValue;
    }

    public void setAnalysis(ApprovalDescription analysis) {
        this.analysis = analysis;
    }

    public void setJob(CostAllocation job) {
        this.job = job;
    }

    /**
     * Accepts any object with no check, so code calling getStock should not assume the Map shape
     * that Gson produces.
     */
    public void setStock(Object stock) {
        this.stock = stock;
    }

    public void setTlAnalysisCode(String tlAnalysisCode) {
        this.tlAnalysisCode = tlAnalysisCode;
    }

    public void setTlCostCentre(String tlCostCentre) {
        this.tlCostCentre = tlCostCentre;
    }

    public void setTlDepartment(String tlDepartment) {
        this.tlDepartment = tlDepartment;
    }

    public void setTlInclusiveVATCode(String tlInclusiveVATCode) {
        this.tlInclusiveVATCode = tlInclusiveVATCode;
    }

    public void setTlJobCode(String tlJobCode) {
        this.tlJobCode = tlJobCode;
    }

    /**
     * Changes only the net value. tlVATIncValue, tlVATAmount and the tlTotals fields keep their
     * decoded values.
     */
    public void setTlNetValue(double tlNetValue) {
        this.tlNetValue = tlNetValue;
    }

    /**
     * Updates tlQty alone, and tlQtyMul and tlNetValue are not recalculated.
     */
    public void setTlQty(double tlQty) {
        this.tlQty = tlQty;
    }

    public void setTlQtyMul(double tlQtyMul) {
        this.tlQtyMul = tlQtyMul;
    }

    public void setTlStockCode(String tlStockCode) {
        this.tlStockCode = tlStockCode;
    }

    public void setTlVATAmount(double tlVATAmount) {
        this.tlVATAmount = tlVATAmount;
    }

    /**
     * Like the other setters, it stores the value as given, with no rounding or sign check.
     */
    public void setTlVATIncValue(double tlVATIncValue) {
        this.tlVATIncValue = tlVATIncValue;
    }
}
