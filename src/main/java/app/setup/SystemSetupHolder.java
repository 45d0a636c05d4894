/*
 * Gson wrapper that unpacks the "system_setup" JSON object into the nested SystemSetup class. Its
 * fields are public and read directly; getters and setters exist only for the symbol, the three
 * decimal counts and the year start date. Missing keys leave ints at 0, booleans false and strings
 * null, so a partial payload still deserializes without error.
 */
package app.setup;

import com.google.gson.annotations.SerializedName;

public class SystemSetupHolder
{
    @SerializedName(value = "system_setup")
    private SystemSetup systemSetup;

    public SystemSetup getSystemSetup()
    {
        return systemSetup;
    }

    public void setSystemSetup(SystemSetup systemSetup)
    {
        this.systemSetup = systemSetup;
    }

    /**
     * Static, so it can be created on its own without an enclosing SystemSetupHolder instance.
     */
    public static class SystemSetup
    {
        @SerializedName(value = "enModuleVersion")
        public int enModuleVersion;

        @SerializedName(value = "enCurrencyVersion")
        public int enCurrencyVersion;

        @SerializedName(value = "ssUseCCDept")
        public boolean ssUseCCDept;

        @SerializedName(value = "ssUseLocations")
        public boolean ssUseLocations;

        @SerializedName(value = "rcJobCosting")
        public int rcJobCosting;

        /**
         * These decimal counts default to 0 when absent; they have setters, so code can override
         * the server values after loading.
         */
        @SerializedName(value = "ssQtyDecimals")
        public int ssQtyDecimals;

        @SerializedName(value = "ssCostDecimals")
        public int ssCostDecimals;

        @SerializedName(value = "ssSalesDecimals")
        public int ssSalesDecimals;

        @SerializedName(value = "ssCurrencyRateType")
        public int ssCurrencyRateType;

        /**
         * Kept as the raw JSON string; nothing here parses it, so callers must handle its date
         * format themselves.
         */
        @SerializedName(value = "ssYearStartDate")
        public String ssYearStartDate;

        /**
         * Plain ints with no range check here; nothing ties ssCurrentPeriod to ssPeriodsInYear.
         */
        @SerializedName(value = "ssPeriodsInYear")
        public int ssPeriodsInYear;

        @SerializedName(value = "ssCurrentPeriod")
        public int ssCurrentPeriod;

        @SerializedName(value = "ssCurrentYear")
        public int ssCurrentYear;

        @SerializedName(value = "scDesc")
        public String scDesc;

        @SerializedName(value = "scSymbol")
        public String scSymbol;

        public int defaultFilterCustomers;

        @SerializedName(value = "DefaultFilterSuppliers")
        public int defaultFilterSuppliers;

        @SerializedName(value = "DefaultFilterSalesOrders")
        public int defaultFilterSalesOrders;

        @SerializedName(value = "DefaultFilterSalesQuotes")
        public int defaultFilterSalesQuotes;

        @SerializedName(value = "DefaultFilterPurchaseOrders")
        public int defaultFilterPurchaseOrders;

        @SerializedName(value = "DefaultFilterPurchaseQuotes")
        public int defaultFilterPurchaseQuotes;

        @SerializedName(value = "DefaultFilterJobs")
        public int defaultFilterJobs;

        @SerializedName(value = "DefaultFilterStock")
        public int defaultFilterStock;

        @SerializedName(value = "DefaultFilterNameCustomers")
        public String defaultFilterNameCustomers;

        @SerializedName(value = "DefaultFilterNameSuppliers")
        public String defaultFilterNameSuppliers;

        @SerializedName(value = "DefaultFilterNameSalesOrders")
        public String defaultFilterNameSalesOrders;

        @SerializedName(value = "DefaultFilterNameSalesQuotes")
        public String defaultFilterNameSalesQuotes;

        @SerializedName(value = "DefaultFilterNamePurchaseOrders")
        public String defaultFilterNamePurchaseOrders;

        @SerializedName(value = "DefaultFilterNamePurchaseQuotes")
        public String defaultFilterNamePurchaseQuotes;

        @SerializedName(value = "DefaultFilterNameJobs")
        public String defaultFilterNameJobs;

        @SerializedName(value = "DefaultFilterNameStock")
        public String defaultFilterNameStock;

        public String getScSymbol()
        {
            return scSymbol;
        }

        public int getSsCostDecimals()
        {
            return ssCostDecimals;
        }

        public int getSsQtyDecimals()
        {
            return ssQtyDecimals;
        }

        public int getSsSalesDecimals()
        {
            return ssSalesDecimals;
        }

        public String getSsYearStartDate()
        {
            return ssYearStartDate;
        }

        /**
         * Setters write straight to the public fields with no validation, so a negative decimal
         * count is stored as given.
         */
        public void setScSymbol(String scSymbol)
        {
            this.scSymbol = scSymbol;
        }

        public void setSsCostDecimals(int ssCostDecimals)
        {
            this.ssCostDecimals = ssCostDecimals;
        }

        public void setSsQtyDecimals(int ssQtyDecimals)
        {
            this.ssQtyDecimals = ssQtyDecimals;
        }

        public void setSsSalesDecimals(int ssSalesDecimals)
        {
            this.ssSalesDecimals = ssSalesDecimals;
        }
    }
}
