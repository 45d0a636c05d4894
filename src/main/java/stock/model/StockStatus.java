/*
 * Holds one stock item's summary as parsed by Gson from JSON: code, first description line, free,
 * in-stock and on-order quantities, type caption, and analysis, cost-centre, department and VAT
 * codes. It has no setters, so its values change only through parsing.
 */
package stock.model;

import com.google.gson.annotations.SerializedName;

public class StockStatus {

    @SerializedName("stCode")
    private String stCode;
    @SerializedName("stDescLine1")
    private String stDescLine1;
    /**
     * Quantities are doubles and stay 0 when the JSON omits them, so a missing value reads the
     * same as zero stock.
     */
    @SerializedName("stQtyFree")
    private double stQtyFree;
    @SerializedName("stQtyInStock")
    private double stQtyInStock;
    @SerializedName("stQtyOnOrder")
    private double stQtyOnOrder;
    @SerializedName("stTypeCaption")
    private String stTypeCaption;
    @SerializedName("stAnalysisCode")
    private String stAnalysisCode;
    @SerializedName("stCostCentre")
    private String stCostCentre;
    @SerializedName("stDepartment")
    private String stDepartment;
    /**
     * Exclusive and inclusive VAT codes come as separate keys and are returned as-is, or null if
     * absent.
     */
    @SerializedName("stVATCode")
    private String stVATCode;
    @SerializedName("stInclusiveVATCode")
    private String stInclusiveVATCode;

    public String getStCode() {
        return stCode;
    }

    public String getStDescLine1() {
        return stDescLine1;
    }

    public double getStQtyFree() {
        return stQtyFree;
    }

    public double getStQtyInStock() {
        return stQtyInStock;
    }

    public String getStAnalysisCode() {
        return stAnalysisCode;
    }

    public String getStCostCentre() {
        return stCostCentre;
    }

    public String getStDepartment() {
        return stDepartment;
    }

    public String getStVATCode() {
        return stVATCode;
    }

    public String getStInclusiveVATCode() {
        return stInclusiveVATCode;
    }
}
