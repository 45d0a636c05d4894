package app.setup;

import c.d.c.b0.b_2;

/**
 * Wrapper holding one SystemSetup under the "system_setup" key; getSystemSetup returns null until
 * a value is assigned.
 */
public class SystemSetupHolder
{
    @b_2(value = "system_setup")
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
     * Flat settings record with public fields, so most are read and written directly; only the
     * symbol, decimal counts and year start date have accessors.
     */
    public static class SystemSetup
    {
        @b_2(value = "enModuleVersion")
        public int enModuleVersion;

        @b_2(value = "enCurrencyVersion")
        public int enCurrencyVersion;

        @b_2(value = "ssUseCCDept")
        public boolean ssUseCCDept;

        @b_2(value = "ssUseLocations")
        public boolean ssUseLocations;

        @b_2(value = "rcJobCosting")
        public int rcJobCosting;

        /**
         * Decimal-place settings held as plain ints; nothing here checks their range, and they
         * stay 0 if never set.
         */
        @b_2(value = "ssQtyDecimals")
        public int ssQtyDecimals;

        @b_2(value = "ssCostDecimals")
        public int ssCostDecimals;

        @b_2(value = "ssSalesDecimals")
        public int ssSalesDecimals;

        @b_2(value = "ssCurrencyRateType")
        public int ssCurrencyRateType;

        /**
         * Kept as text; no date parsing or format check happens in this class.
         */
        @b_2(value = "ssYearStartDate")
        public String ssYearStartDate;

        /**
         * Nothing ties ssCurrentPeriod to ssPeriodsInYear; both stay 0 if never set.
         */
        @b_2(value = "ssPeriodsInYear")
        public int ssPeriodsInYear;

        @b_2(value = "ssCurrentPeriod")
        public int ssCurrentPeriod;

        @b_2(value = "ssCurrentYear")
        public int ssCurrentYear;

        @b_2(value = "scDesc")
        public String scDesc;

        @b_2(value = "scSymbol")
        public String scSymbol;

        public int defaultFilterCustomers;

        /**
         * These keys start with a capital letter, unlike the field names and the keys above; keep
         * their exact spelling.
         */
        @b_2(value = "DefaultFilterSuppliers")
        public int defaultFilterSuppliers;

        @b_2(value = "DefaultFilterSalesOrders")
        public int defaultFilterSalesOrders;

        @b_2(value = "DefaultFilterSalesQuotes")
        public int defaultFilterSalesQuotes;

        @b_2(value = "DefaultFilterPurchaseOrders")
        public int defaultFilterPurchaseOrders;

        @b_2(value = "DefaultFilterPurchaseQuotes")
        public int defaultFilterPurchaseQuotes;

        @b_2(value = "DefaultFilterJobs")
        public int defaultFilterJobs;

        @b_2(value = "DefaultFilterStock")
        public int defaultFilterStock;

        @b_2(value = "DefaultFilterNameCustomers")
        public String defaultFilterNameCustomers;

        @b_2(value = "DefaultFilterNameSuppliers")
        public String defaultFilterNameSuppliers;

        @b_2(value = "DefaultFilterNameSalesOrders")
        public String defaultFilterNameSalesOrders;

        @b_2(value = "DefaultFilterNameSalesQuotes")
        public String defaultFilterNameSalesQuotes;

        @b_2(value = "DefaultFilterNamePurchaseOrders")
        public String defaultFilterNamePurchaseOrders;

        @b_2(value = "DefaultFilterNamePurchaseQuotes")
        public String defaultFilterNamePurchaseQuotes;

        @b_2(value = "DefaultFilterNameJobs")
        public String defaultFilterNameJobs;

        @b_2(value = "DefaultFilterNameStock")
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
