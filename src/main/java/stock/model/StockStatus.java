package stock.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response model for one stock item. Fields are set by reflection. Keys missing from the JSON
 * leave strings null and quantities 0.
 */
public class StockStatus {

    @SerializedName("stCode")
    private String stCode;
    @SerializedName("stDescLine1")
    private String stDescLine1;
    @SerializedName("stQtyFree")
    private double stQtyFree;
    @SerializedName("stQtyInStock")
    private double stQtyInStock;
    @SerializedName("stQtyOnOrder")
    private double stQtyOnOrder;
    @SerializedName("stTypeCaption")
    private String stTypeCaption;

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
}
