/*
 * Models the per-location stock list parsed from a JSON response under "stock_locations". Each
 * StockLocation holds a stock code, a location code and name, ledger account numbers, quantity
 * counters, reorder and warranty settings, cost and reorder prices with their currency, and a
 * nested PriceBands object for sales prices. Gson fills every field by its serialized name. Only
 * the location code, the name and the free, in-stock and on-order quantities can be read back.
 */
package stock.model;

import app.stock.data.PriceBands;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLocations {

    @SerializedName("stock_locations")
    private List<StockLocation> stockLocations;

    /**
     * Returns the parsed list itself, or null when the JSON had no "stock_locations" key.
     */
    public List<StockLocation> getStockLocations() {
        return stockLocations;
    }

    /**
     * Gson creates this through its implicit no-argument constructor; numbers absent from the JSON
     * stay 0, booleans false and strings null.
     */
    public static class StockLocation {

        @SerializedName("slBalSheetGL")
        private int slBalSheetGL;
        @SerializedName("slBelowMinLevel")
        private boolean slBelowMinLevel;
        @SerializedName("slBinLocation")
        private String slBinLocation;
        @SerializedName("slCostCentre")
        private String slCostCentre;
        @SerializedName("slCostOfSalesGL")
        private int slCostOfSalesGL;
        @SerializedName("slCostPrice")
        private double slCostPrice;
        /**
         * Each currency is held as a numeric code next to a separate symbol string; the two are
         * parsed independently and never cross-checked in this class.
         */
        @SerializedName("slCostPriceCur")
        private int slCostPriceCur;
        @SerializedName("slCostPriceCurSymbol")
        private String slCostPriceCurSymbol;
        @SerializedName("slDepartment")
        private String slDepartment;
        @SerializedName("slLastUsed")
        private String slLastUsed;
        @SerializedName("slLocationCode")
        private String slLocationCode;
        @SerializedName("slLocationName")
        private String slLocationName;
        @SerializedName("slManufacturerWarrantyLength")
        private int slManufacturerWarrantyLength;
        @SerializedName("slManufacturerWarrantyUnits")
        private int slManufacturerWarrantyUnits;
        @SerializedName("slPandLGL")
        private int slPandLGL;
        @SerializedName("slPurchaseReturnGL")
        private double slPurchaseReturnGL;
        @SerializedName("slPurchaseReturnQty")
        private double slPurchaseReturnQty;
        @SerializedName("slQtyAllocated")
        private double slQtyAllocated;
        /**
         * Each quantity is stored exactly as delivered; none is derived from the others in this
         * class.
         */
        @SerializedName("slQtyFree")
        private double slQtyFree;
        @SerializedName("slQtyFreeze")
        private double slQtyFreeze;
        @SerializedName("slQtyInStock")
        private double slQtyInStock;
        @SerializedName("slQtyMax")
        private double slQtyMax;
        @SerializedName("slQtyMin")
        private double slQtyMin;
        @SerializedName("slQtyOnOrder")
        private double slQtyOnOrder;
        @SerializedName("slQtyPicked")
        private double slQtyPicked;
        @SerializedName("slQtyPosted")
        private double slQtyPosted;
        @SerializedName("slQtyStockTake")
        private double slQtyStockTake;
        @SerializedName("slReorderCostCentre")
        private String slReorderCostCentre;
        @SerializedName("slReorderCur")
        private int slReorderCur;
        @SerializedName("slReorderCurSymbol")
        private String slReorderCurSymbol;
        @SerializedName("slReorderDate")
        private String slReorderDate;
        @SerializedName("slReorderDepartment")
        private String slReorderDepartment;
        @SerializedName("slReorderPrice")
        private double slReorderPrice;
        @SerializedName("slReorderQty")
        private double slReorderQty;
        @SerializedName("slRestockCharge")
        private double slRestockCharge;
        /**
         * Parsed with the same rules as PriceBands, so any of its eight bands may be null when the
         * response omits it.
         */
        @SerializedName("slSalesBands")
        private PriceBands slSalesBands;
        @SerializedName("slSalesGL")
        private double slSalesGL;
        @SerializedName("slSalesReturnGL")
        private double slSalesReturnGL;
        @SerializedName("slSalesReturnQty")
        private double slSalesReturnQty;
        @SerializedName("slSalesWarrantyLength")
        private double slSalesWarrantyLength;
        @SerializedName("slSalesWarrantyUnits")
        private double slSalesWarrantyUnits;
        @SerializedName("slStockCode")
        private String slStockCode;
        @SerializedName("slSuppTemp")
        private String slSuppTemp;
        @SerializedName("slSupplier")
        private String slSupplier;
        @SerializedName("slTimeChange")
        private String slTimeChange;
        @SerializedName("slWIPGL")
        private double slWIPGL;
        @SerializedName("slWOPIssuedWIPGL")
        private double slWOPIssuedWIPGL;

        public String getSlLocationCode() {
            return slLocationCode;
        }

        public String getSlLocationName() {
            return slLocationName;
        }

        /**
         * Returns 0 both for a real zero and for a location whose JSON lacked "slQtyFree"; the
         * same applies to the in-stock and on-order getters below.
         */
        public double getSlQtyFree() {
            return slQtyFree;
        }

        public double getSlQtyInStock() {
            return slQtyInStock;
        }

        public double getSlQtyOnOrder() {
            return slQtyOnOrder;
        }
    }
}
