/*
 * Gson binding for a single stock record: the JSON object's "settings" key fills a CurrencyInfo
 * and its "stock" key fills a StockItem, which maps a long list of stock keys onto fields one to
 * one. The classes hold data and do no calculation, lookup or validation, so every value a caller
 * reads is exactly what the payload held, or Java's default when a key was missing. Most StockItem
 * fields are exposed through getters. The user-defined fields are public. The time-change value,
 * the supplier account and the analysis description have setters, so they can be replaced after
 * parsing.
 */
package app.stock.data;

import app.account.ledger.AccountRecord;
import app.approval.ApprovalDescription;
import app.model.account.settings.CurrencyInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level wrapper, so a caller first calls getStock() and then reads item values from the
 * result.
 */
public class StockRecord {
    /**
     * Null when the payload has no "settings" key, and likewise for "stock" below.
     */
    @SerializedName("settings")
    private CurrencyInfo settings;
    @SerializedName("stock")
    private StockItem stock;

    /**
     * Gson can create the object through this no-argument constructor and then set the fields by
     * reflection.
     */
    public StockRecord() {
    }

    public CurrencyInfo getSettings() {
        return settings;
    }

    /**
     * Returns the nested object held here, so changes made through it show up in this record.
     */
    public StockItem getStock() {
        return stock;
    }

    /**
     * Static, so Gson can build it without an outer StockRecord instance.
     */
    public static class StockItem {
        /**
         * The capitalised field name matches the key, though the annotation alone decides the
         * binding.
         */
        @SerializedName("VersionToken")
        private String VersionToken;
        @SerializedName("stCode")
        private String stCode;
        /**
         * The six description lines are separate keys; a missing line is null, not an empty
         * string.
         */
        @SerializedName("stDescLine1")
        private String stDescLine1;
        @SerializedName("stDescLine2")
        private String stDescLine2;
        @SerializedName("stDescLine3")
        private String stDescLine3;
        @SerializedName("stDescLine4")
        private String stDescLine4;
        @SerializedName("stDescLine5")
        private String stDescLine5;
        @SerializedName("stDescLine6")
        private String stDescLine6;
        /**
         * The numeric type and its caption come from separate keys, so nothing here derives one
         * from the other.
         */
        @SerializedName("stType")
        private int stType;
        @SerializedName("stTypeCaption")
        private String stTypeCaption;
        /**
         * The cost price, its currency number and the three currency texts are each read from
         * their own key; this class does not look up symbols from the number.
         */
        @SerializedName("stCostPrice")
        private double stCostPrice;
        @SerializedName("stCostPriceCur")
        private int stCostPriceCur;
        @SerializedName("stCostPriceCurrencyPrintSymbol")
        private String stCostPriceCurrencyPrintSymbol;
        @SerializedName("stCostPriceCurrencyScreenSymbol")
        private String stCostPriceCurrencyScreenSymbol;
        @SerializedName("stCostPriceCurrencyDescription")
        private String stCostPriceCurrencyDescription;
        @SerializedName("stSupplier")
        private String stSupplier;
        /**
         * Boolean keys that are missing read as false, so absence cannot be told apart from an
         * explicit false.
         */
        @SerializedName("stStockTakeQtyChanged")
        private boolean stStockTakeQtyChanged;
        /**
         * Quantities are doubles, so fractional values survive parsing. A missing key reads as
         * 0.0, the same as a real zero.
         */
        @SerializedName("stQtyInStock")
        private double stQtyInStock;
        @SerializedName("stQtyFree")
        private double stQtyFree;
        @SerializedName("stQtyOnOrder")
        private double stQtyOnOrder;
        @SerializedName("stQtyPosted")
        private double stQtyPosted;
        @SerializedName("stQtyAllocated")
        private double stQtyAllocated;
        @SerializedName("stQtyPickedWOR")
        private double stQtyPickedWOR;
        @SerializedName("stReorderQty")
        private double stReorderQty;
        @SerializedName("stReorderPrice")
        private double stReorderPrice;
        @SerializedName("stReorderCur")
        private int stReorderCur;
        /**
         * Kept as the raw text from the payload; no date parsing happens here.
         */
        @SerializedName("stReorderDate")
        private String stReorderDate;
        @SerializedName("stReorderCostCentre")
        private String stReorderCostCentre;
        @SerializedName("stReorderDepartment")
        private String stReorderDepartment;
        @SerializedName("stVATCode")
        private String stVATCode;
        /**
         * The rate arrives as a number beside the VAT code and its description; the class does not
         * compute a rate from the code.
         */
        @SerializedName("stVATCodeRate")
        private double stVATCodeRate;
        @SerializedName("stVATCodeDescription")
        private String stVATCodeDescription;
        @SerializedName("stRestockCharge")
        private double stRestockCharge;
        @SerializedName("stIsService")
        private boolean stIsService;
        @SerializedName("stShowQtyAsPacks")
        private boolean stShowQtyAsPacks;
        @SerializedName("stQtyPicked")
        private double stQtyPicked;
        @SerializedName("stQtyIssuedWOR")
        private double stQtyIssuedWOR;
        @SerializedName("stQtyAllocWOR")
        private double stQtyAllocWOR;
        @SerializedName("stQtyMin")
        private double stQtyMin;
        @SerializedName("stQtyMax")
        private double stQtyMax;
        @SerializedName("stQtyFreeze")
        private double stQtyFreeze;
        @SerializedName("stQtyStockTake")
        private double stQtyStockTake;
        @SerializedName("stUnitOfStock")
        private String stUnitOfStock;
        @SerializedName("stUnitOfSale")
        private String stUnitOfSale;
        @SerializedName("stUnitOfPurch")
        private String stUnitOfPurch;
        @SerializedName("stSalesUnits")
        private double stSalesUnits;
        @SerializedName("stPurchUnits")
        private double stPurchUnits;
        @SerializedName("stWebPrevCatalog")
        private String stWebPrevCatalog;
        @SerializedName("stWebLiveCatalog")
        private String stWebLiveCatalog;
        @SerializedName("stWOPRoLeadTime")
        private int stWOPRoLeadTime;
        @SerializedName("stWOPMinEconBuild")
        private double stWOPMinEconBuild;
        @SerializedName("stParentCode")
        private String stParentCode;
        @SerializedName("stBelowMinLevel")
        private boolean stBelowMinLevel;
        @SerializedName("stValuationMethod")
        private int stValuationMethod;
        /**
         * A nested object bound by Gson; it stays null when the key is absent.
         */
        @SerializedName("stSalesBands")
        private PriceBands stSalesBands;

        @SerializedName("stUseKitPrice")
        private boolean stUseKitPrice;
        @SerializedName("stCostCentre")
        private String stCostCentre;
        @SerializedName("stCostCentreDescription")
        private String stCostCentreDescription;
        @SerializedName("stDepartment")
        private String stDepartment;
        @SerializedName("stDepartmentDescription")
        private String stDepartmentDescription;
        @SerializedName("stLocation")
        private String stLocation;
        @SerializedName("stLocationName")
        private String stLocationName;
        @SerializedName("stBarCode")
        private String stBarCode;
        @SerializedName("stAltCode")
        private String stAltCode;
        @SerializedName("stPricingMethod")
        private int stPricingMethod;
        @SerializedName("stLastUsed")
        private String stLastUsed;

        /**
         * The GL fields are ints, so a JSON value with a fractional part would make Gson's int
         * parsing fail.
         */
        @SerializedName("stSalesGL")
        private int stSalesGL;
        @SerializedName("stCOSGL")
        private int stCOSGL;
        @SerializedName("stPandLGL")
        private int stPandLGL;
        @SerializedName("stBalSheetGL")
        private int stBalSheetGL;
        @SerializedName("stAnalysisCode")
        private String stAnalysisCode;
        @SerializedName("stSuppTemp")
        private String stSuppTemp;
        @SerializedName("stImageFile")
        private String stImageFile;
        /**
         * The warranty lengths and their units are stored as separate raw numbers, with no
         * conversion between units.
         */
        @SerializedName("stSalesWarrantyLength")
        private int stSalesWarrantyLength;
        @SerializedName("stSalesWarrantyUnits")
        private int stSalesWarrantyUnits;
        @SerializedName("stManufacturerWarrantyLength")
        private int stManufacturerWarrantyLength;
        @SerializedName("stManufacturerWarrantyUnits")
        private int stManufacturerWarrantyUnits;
        @SerializedName("stOperator")
        private String stOperator;
        /**
         * Raw text with a setter below, so callers may overwrite it after parsing.
         */
        @SerializedName("stTimeChange")
        private String stTimeChange;
        @SerializedName("stSSDCommodityCode")
        private String stSSDCommodityCode;
        @SerializedName("stSSDUnitDesc")
        private String stSSDUnitDesc;
        @SerializedName("stSSDCountry")
        private String stSSDCountry;
        @SerializedName("stSSDSalesUnitWeight")
        private double stSSDSalesUnitWeight;
        @SerializedName("stSSDPurchaseUnitWeight")
        private double stSSDPurchaseUnitWeight;
        @SerializedName("stSSDStockUnits")
        private double stSSDStockUnits;
        @SerializedName("stSSDDespatchUplift")
        private double stSSDDespatchUplift;
        @SerializedName("stSSDArrivalUplift")
        private double stSSDArrivalUplift;
        @SerializedName("stPurchaseReturnGL")
        private int stPurchaseReturnGL;
        @SerializedName("stPurchaseReturnQty")
        private double stPurchaseReturnQty;
        @SerializedName("stSalesReturnGL")
        private int stSalesReturnGL;
        @SerializedName("stSalesReturnQty")
        private double stSalesReturnQty;
        @SerializedName("stFolioNum")
        private int stFolioNum;
        /**
         * These ten user fields are public, so callers can read and write them directly. Each
         * value, caption and enabled flag is bound to its own key.
         */
        @SerializedName("stUserField1")
        public String stUserField1;
        @SerializedName("stUserField2")
        public String stUserField2;
        @SerializedName("stUserField3")
        public String stUserField3;
        @SerializedName("stUserField4")
        public String stUserField4;
        @SerializedName("stUserField5")
        public String stUserField5;
        @SerializedName("stUserField6")
        public String stUserField6;
        @SerializedName("stUserField7")
        public String stUserField7;
        @SerializedName("stUserField8")
        public String stUserField8;
        @SerializedName("stUserField9")
        public String stUserField9;
        @SerializedName("stUserField10")
        public String stUserField10;
        /**
         * The captions are independent strings; nothing links a caption to its value except the
         * matching number in the name.
         */
        @SerializedName("stUserField1Caption")
        public String stUserField1Caption;
        @SerializedName("stUserField2Caption")
        public String stUserField2Caption;
        @SerializedName("stUserField3Caption")
        public String stUserField3Caption;
        @SerializedName("stUserField4Caption")
        public String stUserField4Caption;
        @SerializedName("stUserField5Caption")
        public String stUserField5Caption;
        @SerializedName("stUserField6Caption")
        public String stUserField6Caption;
        @SerializedName("stUserField7Caption")
        public String stUserField7Caption;
        @SerializedName("stUserField8Caption")
        public String stUserField8Caption;
        @SerializedName("stUserField9Caption")
        public String stUserField9Caption;
        @SerializedName("stUserField10Caption")
        public String stUserField10Caption;
        /**
         * A flag whose key is missing reads as false.
         */
        @SerializedName("stUserField1Enabled")
        public boolean stUserField1Enabled;
        @SerializedName("stUserField2Enabled")
        public boolean stUserField2Enabled;
        @SerializedName("stUserField3Enabled")
        public boolean stUserField3Enabled;
        @SerializedName("stUserField4Enabled")
        public boolean stUserField4Enabled;
        @SerializedName("stUserField5Enabled")
        public boolean stUserField5Enabled;
        @SerializedName("stUserField6Enabled")
        public boolean stUserField6Enabled;
        @SerializedName("stUserField7Enabled")
        public boolean stUserField7Enabled;
        @SerializedName("stUserField8Enabled")
        public boolean stUserField8Enabled;
        @SerializedName("stUserField9Enabled")
        public boolean stUserField9Enabled;
        @SerializedName("stUserField10Enabled")
        public boolean stUserField10Enabled;
        @SerializedName("stWOPAutoCalcTime")
        private boolean stWOPAutoCalcTime;
        /**
         * The days, hours and minutes are kept as three separate ints; nothing here combines them
         * into one duration.
         */
        @SerializedName("stWOPAssemblyDays")
        private int stWOPAssemblyDays;
        @SerializedName("stWOPAssemblyHours")
        private int stWOPAssemblyHours;
        @SerializedName("stWOPAssemblyMins")
        private int stWOPAssemblyMins;
        @SerializedName("stWOPIssuedWIPGL")
        private int stWOPIssuedWIPGL;
        @SerializedName("stWIPGL")
        private int stWIPGL;
        @SerializedName("stBOMProductionTime")
        private int stBOMProductionTime;
        @SerializedName("stRestockFlag")
        private int stRestockFlag;
        @SerializedName("stInclusiveVATCode")
        private String stInclusiveVATCode;
        @SerializedName("stUsesBins")
        private boolean stUsesBins;
        @SerializedName("stUseForEbus")
        private boolean stUseForEbus;
        @SerializedName("stShowKitOnPurchase")
        private boolean stShowKitOnPurchase;
        @SerializedName("stShowKitOnSales")
        private boolean stShowKitOnSales;
        @SerializedName("stBinLocation")
        private String stBinLocation;
        @SerializedName("stDefaultLineType")
        private int stDefaultLineType;
        /**
         * Nested account and approval objects that Gson fills when the keys are present. Otherwise
         * they stay null until the setters below assign them.
         */
        @SerializedName("supplier")
        private AccountRecord supplier;
        @SerializedName("analysis")
        private ApprovalDescription analysis;

        public String getStCode() {
            return stCode;
        }

        public String getStDescLine1() {
            return stDescLine1;
        }

        public String getStDescLine2() {
            return stDescLine2;
        }

        public String getStDescLine3() {
            return stDescLine3;
        }

        public String getStDescLine4() {
            return stDescLine4;
        }

        public String getStDescLine5() {
            return stDescLine5;
        }

        public String getStDescLine6() {
            return stDescLine6;
        }

        public int getStType() {
            return stType;
        }

        public double getStCostPrice() {
            return stCostPrice;
        }

        public String getStCostPriceCurrencyPrintSymbol() {
            return stCostPriceCurrencyPrintSymbol;
        }

        public String getStLastUsed() {
            return stLastUsed;
        }

        public String getStUnitOfStock() {
            return stUnitOfStock;
        }

        public String getStUnitOfPurch() {
            return stUnitOfPurch;
        }

        public String getStUnitOfSale() {
            return stUnitOfSale;
        }

        /**
         * The quantity getters return the stored values unchanged. For example, the free quantity
         * is read from its own key, not computed from the stock and allocated quantities.
         */
        public double getStQtyInStock() {
            return stQtyInStock;
        }

        public double getStQtyOnOrder() {
            return stQtyOnOrder;
        }

        public double getStQtyAllocated() {
            return stQtyAllocated;
        }

        public double getStQtyFree() {
            return stQtyFree;
        }

        /**
         * May return null when the payload had no sales bands.
         */
        public PriceBands getStSalesBands() {
            return stSalesBands;
        }

        public String getStLocation() {
            return stLocation;
        }

        public String getStLocationName() {
            return stLocationName;
        }

        public String getStDepartment() {
            return stDepartment;
        }

        public String getStDepartmentDescription() {
            return stDepartmentDescription;
        }

        public String getStCostCentre() {
            return stCostCentre;
        }

        public String getStCostCentreDescription() {
            return stCostCentreDescription;
        }

        public String getStSupplier() {
            return stSupplier;
        }

        public String getStTimeChange() {
            return stTimeChange;
        }

        public String getStParentCode() {
            return stParentCode;
        }

        public String getStBinLocation() {
            return stBinLocation;
        }

        /**
         * Returns whatever the payload or setAnalysis last stored, possibly null.
         */
        public ApprovalDescription getAnalysis() {
            return analysis;
        }

        public AccountRecord getSupplier() {
            return supplier;
        }

        /**
         * Replaces the stored text without checking its format.
         */
        public void setStTimeChange(String stTimeChange) {
            this.stTimeChange = stTimeChange;
        }

        /**
         * Stores the given reference as is, so passing null clears the analysis.
         */
        public void setAnalysis(ApprovalDescription analysis) {
            this.analysis = analysis;
        }

        /**
         * Stores the given account reference directly; later changes to that object show through
         * getSupplier().
         */
        public void setSupplier(AccountRecord supplier) {
            this.supplier = supplier;
        }
    }
}
