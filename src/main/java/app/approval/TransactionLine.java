package app.approval;

import java.util.List;

/**
 * One line of a transaction, held as plain fields. The no-arg constructor assigns nothing, so
 * numbers start at 0, booleans at false, and strings, lists and nested objects at null.
 */
public class TransactionLine {

    @c.d.c.b0.b_2("job")
    private Job job;
    @c.d.c.b0.b_2("analysis")
    private Analysis analysis;
    /**
     * LineNo, lineNumber, tlLineNo and tlABSLineNo are four separate fields, and nothing in this
     * class keeps them equal.
     */
    @c.d.c.b0.b_2("LineNo")
    private int LineNo;
    @c.d.c.b0.b_2("line_number")
    private int lineNumber;
    @c.d.c.b0.b_2("entLineTotal")
    private double entLineTotal;
    @c.d.c.b0.b_2("stock")
    private Object stock;
    @c.d.c.b0.b_2("tlABSLineNo")
    private int tlABSLineNo;
    @c.d.c.b0.b_2("tlAcCode")
    private String tlAcCode;
    @c.d.c.b0.b_2("tlAnalysisCode")
    private String tlAnalysisCode;
    /**
     * These line and folio numbers are held as double, unlike tlLineNo and tlFolioNum, which are
     * int.
     */
    @c.d.c.b0.b_2("tlB2BLineNo")
    private double tlB2BLineNo;
    @c.d.c.b0.b_2("tlB2BLinkFolio")
    private double tlB2BLinkFolio;
    @c.d.c.b0.b_2("tlBOMKitLink")
    private double tlBOMKitLink;
    @c.d.c.b0.b_2("tlBinQty")
    private double tlBinQty;
    @c.d.c.b0.b_2("tlBinReturnQty")
    private double tlBinReturnQty;
    @c.d.c.b0.b_2("tlCISRate")
    private double tlCISRate;
    @c.d.c.b0.b_2("tlCISRateCode")
    private String tlCISRateCode;
    @c.d.c.b0.b_2("tlCOSDailyRate")
    private double tlCOSDailyRate;
    @c.d.c.b0.b_2("tlChargeCurrency")
    private double tlChargeCurrency;
    @c.d.c.b0.b_2("tlCompanyRate")
    private double tlCompanyRate;
    @c.d.c.b0.b_2("tlCost")
    private double tlCost;
    @c.d.c.b0.b_2("tlCostApport")
    private double tlCostApport;
    @c.d.c.b0.b_2("tlCostCentre")
    private String tlCostCentre;
    @c.d.c.b0.b_2("tlCostCentreDescription")
    private String tlCostCentreDescription;
    @c.d.c.b0.b_2("tlCurrency")
    private int tlCurrency;
    @c.d.c.b0.b_2("tlDailyRate")
    private double tlDailyRate;
    @c.d.c.b0.b_2("tlDepartment")
    private String tlDepartment;
    @c.d.c.b0.b_2("tlDepartmentDescription")
    private String tlDepartmentDescription;
    /**
     * Null until assigned, not an empty list.
     */
    @c.d.c.b0.b_2("tlDescr")
    private List<String> tlDescr;
    @c.d.c.b0.b_2("tlDiscFlag")
    private String tlDiscFlag;
    @c.d.c.b0.b_2("tlDiscount")
    private double tlDiscount;
    @c.d.c.b0.b_2("tlDocType")
    private int tlDocType;
    @c.d.c.b0.b_2("tlECPurchaseServiceTax")
    private double tlECPurchaseServiceTax;
    @c.d.c.b0.b_2("tlECSalesTaxReported")
    private double tlECSalesTaxReported;
    @c.d.c.b0.b_2("tlECService")
    private boolean tlECService;
    /**
     * Dates are kept as raw strings, and this class never parses or checks their format.
     */
    @c.d.c.b0.b_2("tlECServiceEndDate")
    private String tlECServiceEndDate;
    @c.d.c.b0.b_2("tlECServiceStartDate")
    private String tlECServiceStartDate;
    @c.d.c.b0.b_2("tlFolioNum")
    private int tlFolioNum;
    @c.d.c.b0.b_2("tlFromPostCode")
    private String tlFromPostCode;
    @c.d.c.b0.b_2("tlGLAccountName")
    private String tlGLAccountName;
    @c.d.c.b0.b_2("tlGLCode")
    private int tlGLCode;
    @c.d.c.b0.b_2("tlInclusiveVATCode")
    private String tlInclusiveVATCode;
    @c.d.c.b0.b_2("tlIntrastatNoTC")
    private String tlIntrastatNoTC;
    @c.d.c.b0.b_2("tlItemNo")
    private String tlItemNo;
    @c.d.c.b0.b_2("tlJobCode")
    private String tlJobCode;
    @c.d.c.b0.b_2("tlLineClass")
    private String tlLineClass;
    @c.d.c.b0.b_2("tlLineDate")
    private String tlLineDate;
    @c.d.c.b0.b_2("tlLineNo")
    private int tlLineNo;
    @c.d.c.b0.b_2("tlLineSource")
    private int tlLineSource;
    @c.d.c.b0.b_2("tlLineType")
    private int tlLineType;
    @c.d.c.b0.b_2("tlLocation")
    private String tlLocation;
    @c.d.c.b0.b_2("tlLocationName")
    private String tlLocationName;
    @c.d.c.b0.b_2("tlMultiBuyDiscount")
    private double tlMultiBuyDiscount;
    @c.d.c.b0.b_2("tlMultiBuyDiscountFlag")
    private String tlMultiBuyDiscountFlag;
    @c.d.c.b0.b_2("tlNetValue")
    private double tlNetValue;
    @c.d.c.b0.b_2("tlNominalMode")
    private int tlNominalMode;
    @c.d.c.b0.b_2("tlOurRef")
    private String tlOurRef;
    @c.d.c.b0.b_2("tlPayment")
    private boolean tlPayment;
    @c.d.c.b0.b_2("tlPeriod")
    private int tlPeriod;
    @c.d.c.b0.b_2("tlPriceMultiplier")
    private double tlPriceMultiplier;
    @c.d.c.b0.b_2("tlQty")
    private double tlQty;
    @c.d.c.b0.b_2("tlQtyDel")
    private double tlQtyDel;
    @c.d.c.b0.b_2("tlQtyMul")
    private double tlQtyMul;
    @c.d.c.b0.b_2("tlQtyPack")
    private double tlQtyPack;
    @c.d.c.b0.b_2("tlQtyPicked")
    private double tlQtyPicked;
    @c.d.c.b0.b_2("tlQtyPickedWO")
    private double tlQtyPickedWO;
    @c.d.c.b0.b_2("tlQtyWOFF")
    private double tlQtyWOFF;
    @c.d.c.b0.b_2("tlRecStatus")
    private int tlRecStatus;
    @c.d.c.b0.b_2("tlReceiptNo")
    private String tlReceiptNo;
    @c.d.c.b0.b_2("tlReconciliationDate")
    private String tlReconciliationDate;
    @c.d.c.b0.b_2("tlReference")
    private String tlReference;
    @c.d.c.b0.b_2("tlRunNo")
    private int tlRunNo;
    @c.d.c.b0.b_2("tlSOPABSLineNo")
    private int tlSOPABSLineNo;
    @c.d.c.b0.b_2("tlSOPFolioNum")
    private int tlSOPFolioNum;
    @c.d.c.b0.b_2("tlSSDCommodCode")
    private String tlSSDCommodCode;
    @c.d.c.b0.b_2("tlSSDCountry")
    private String tlSSDCountry;
    @c.d.c.b0.b_2("tlSSDSalesUnit")
    private double tlSSDSalesUnit;
    @c.d.c.b0.b_2("tlSSDUpliftPerc")
    private double tlSSDUpliftPerc;
    @c.d.c.b0.b_2("tlSSDUseLineValues")
    private boolean tlSSDUseLineValues;
    @c.d.c.b0.b_2("tlSerialReturnedQty")
    private double tlSerialReturnedQty;
    @c.d.c.b0.b_2("tlStockCode")
    private String tlStockCode;
    @c.d.c.b0.b_2("tlStockDeductQty")
    private double tlStockDeductQty;
    @c.d.c.b0.b_2("tlThresholdCode")
    private String tlThresholdCode;
    @c.d.c.b0.b_2("tlToPostCode")
    private String tlToPostCode;
    /**
     * The annotation keeps the underscore in "tlTotals_". Renaming the field leaves that string
     * unchanged.
     */
    @c.d.c.b0.b_2("tlTotals_LineTotGross")
    private double tlTotalsLineTotGross;
    @c.d.c.b0.b_2("tlTotals_LineTotMultiBuyDiscount")
    private double tlTotalsLineTotMultiBuyDiscount;
    @c.d.c.b0.b_2("tlTotals_LineTotNet")
    private double tlTotalsLineTotNet;
    @c.d.c.b0.b_2("tlTotals_LineTotTotalCost")
    private double tlTotalsLineTotTotalCost;
    @c.d.c.b0.b_2("tlTotals_LineTotTotalDiscounts")
    private double tlTotalsLineTotTotalDiscounts;
    @c.d.c.b0.b_2("tlTotals_LineTotTransDiscount")
    private double tlTotalsLineTotTransDiscount;
    @c.d.c.b0.b_2("tlTransValueDiscount")
    private double tlTransValueDiscount;
    @c.d.c.b0.b_2("tlTransValueDiscountFlag")
    private String tlTransValueDiscountFlag;
    @c.d.c.b0.b_2("tlTransValueDiscountType")
    private double tlTransValueDiscountType;
    @c.d.c.b0.b_2("tlUnitWeight")
    private double tlUnitWeight;
    @c.d.c.b0.b_2("tlUseQtyMul")
    private boolean tlUseQtyMul;
    /**
     * The ten user fields are public and have no accessors, so any code can assign them directly.
     */
    @c.d.c.b0.b_2("tlUserField1")
    public String tlUserField1;
    @c.d.c.b0.b_2("tlUserField2")
    public String tlUserField2;
    @c.d.c.b0.b_2("tlUserField3")
    public String tlUserField3;
    @c.d.c.b0.b_2("tlUserField4")
    public String tlUserField4;
    @c.d.c.b0.b_2("tlUserField5")
    public String tlUserField5;
    @c.d.c.b0.b_2("tlUserField6")
    public String tlUserField6;
    @c.d.c.b0.b_2("tlUserField7")
    public String tlUserField7;
    @c.d.c.b0.b_2("tlUserField8")
    public String tlUserField8;
    @c.d.c.b0.b_2("tlUserField9")
    public String tlUserField9;
    @c.d.c.b0.b_2("tlUserField10")
    public String tlUserField10;
    @c.d.c.b0.b_2("tlVATAmount")
    private double tlVATAmount;
    @c.d.c.b0.b_2("tlVATCode")
    private String tlVATCode;
    @c.d.c.b0.b_2("tlVATCodeDescription")
    private String tlVATCodeDescription;
    @c.d.c.b0.b_2("tlVATCodeRate")
    private double tlVATCodeRate;
    @c.d.c.b0.b_2("tlYear")
    private int tlYear;
    @c.d.c.b0.b_2("tlVATIncValue")
    private double tlVATIncValue;


    public TransactionLine() {

    }



    /**
     * Returns the stored object itself, which is null until setAnalysis or setJob is called.
     */
    public Analysis getAnalysis() {
        return this.analysis;
    }

    public Job getJob() {
        return this.job;
    }

    /**
     * Typed as Object, so callers must cast it before using any specific member.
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
     * Returns the stored list itself, so changes made through it alter this line. May be null.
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

    /**
     * tlNetValue, tlVATAmount and tlVATIncValue are stored independently, so setting one never
     * updates the others.
     */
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

    /**
     * Setters store the value as given, with no null or range check.
     */
    public void setAnalysis(Analysis analysis) {
        this.analysis = analysis;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    /**
     * Accepts any object, including null, with no type check.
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
     * Amounts are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004. Any rounding to currency
     * places must happen at the caller.
     */
    public void setTlNetValue(double tlNetValue) {
        this.tlNetValue = tlNetValue;
    }

    public void setTlQty(double tlQty) {
        this.tlQty = tlQty;
    }

    /**
     * Setting the multiplier leaves tlUseQtyMul unchanged, and that field has no setter.
     */
    public void setTlQtyMul(double tlQtyMul) {
        this.tlQtyMul = tlQtyMul;
    }

    public void setTlStockCode(String tlStockCode) {
        this.tlStockCode = tlStockCode;
    }

    public void setTlVATAmount(double tlVATAmount) {
        this.tlVATAmount = tlVATAmount;
    }

    public void setTlVATIncValue(double tlVATIncValue) {
        this.tlVATIncValue = tlVATIncValue;
    }
}
