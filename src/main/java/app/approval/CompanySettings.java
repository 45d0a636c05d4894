package app.approval;

/**
 * All fields are public, and a few also have getters or setters. Both paths reach the same field
 * with no checks. Ints start at 0, booleans at false and strings at null.
 */
public class CompanySettings  {

    /**
     * Unlike every other field here, this one carries no annotation.
     */
    public int defaultFilterCustomers;
    @c.d.c.b0.b_2("DefaultFilterJobs")
    public int defaultFilterJobs;
    @c.d.c.b0.b_2("DefaultFilterNameCustomers")
    public String defaultFilterNameCustomers;
    @c.d.c.b0.b_2("DefaultFilterNameJobs")
    public String defaultFilterNameJobs;
    @c.d.c.b0.b_2("DefaultFilterNamePurchaseOrders")
    public String defaultFilterNamePurchaseOrders;
    @c.d.c.b0.b_2("DefaultFilterNamePurchaseQuotes")
    public String defaultFilterNamePurchaseQuotes;
    @c.d.c.b0.b_2("DefaultFilterNameSalesOrders")
    public String defaultFilterNameSalesOrders;
    @c.d.c.b0.b_2("DefaultFilterNameSalesQuotes")
    public String defaultFilterNameSalesQuotes;
    @c.d.c.b0.b_2("DefaultFilterNameStock")
    public String defaultFilterNameStock;
    @c.d.c.b0.b_2("DefaultFilterNameSuppliers")
    public String defaultFilterNameSuppliers;
    @c.d.c.b0.b_2("DefaultFilterPurchaseOrders")
    public int defaultFilterPurchaseOrders;
    @c.d.c.b0.b_2("DefaultFilterPurchaseQuotes")
    public int defaultFilterPurchaseQuotes;
    @c.d.c.b0.b_2("DefaultFilterSalesOrders")
    public int defaultFilterSalesOrders;
    @c.d.c.b0.b_2("DefaultFilterSalesQuotes")
    public int defaultFilterSalesQuotes;
    @c.d.c.b0.b_2("DefaultFilterStock")
    public int defaultFilterStock;
    @c.d.c.b0.b_2("DefaultFilterSuppliers")
    public int defaultFilterSuppliers;
    @c.d.c.b0.b_2("enCurrencyVersion")
    public int enCurrencyVersion;
    @c.d.c.b0.b_2("enModuleVersion")
    public int enModuleVersion;
    @c.d.c.b0.b_2("rcJobCosting")
    public int rcJobCosting;
    @c.d.c.b0.b_2("scDesc")
    public String scDesc;
    @c.d.c.b0.b_2("scSymbol")
    public String scSymbol;
    @c.d.c.b0.b_2("ssCostDecimals")
    public int ssCostDecimals;
    @c.d.c.b0.b_2("ssCurrencyRateType")
    public int ssCurrencyRateType;
    @c.d.c.b0.b_2("ssCurrentPeriod")
    public int ssCurrentPeriod;
    @c.d.c.b0.b_2("ssCurrentYear")
    public int ssCurrentYear;
    /**
     * Starts at 0, so integer division by it throws ArithmeticException until a count is assigned.
     */
    @c.d.c.b0.b_2("ssPeriodsInYear")
    public int ssPeriodsInYear;
    @c.d.c.b0.b_2("ssQtyDecimals")
    public int ssQtyDecimals;
    @c.d.c.b0.b_2("ssSalesDecimals")
    public int ssSalesDecimals;
    @c.d.c.b0.b_2("ssUseCCDept")
    public boolean ssUseCCDept;
    @c.d.c.b0.b_2("ssUseLocations")
    public boolean ssUseLocations;
    @c.d.c.b0.b_2("ssYearStartDate")
    public String ssYearStartDate;

    public CompanySettings() {

    }

  

    public String getScSymbol() {
        return this.scSymbol;
    }

    public int getSsCostDecimals() {
        return this.ssCostDecimals;
    }

    public int getSsQtyDecimals() {
        return this.ssQtyDecimals;
    }

    public boolean isSsUseCCDept() {
        return this.ssUseCCDept;
    }

    public void setScSymbol(String s) {
        this.scSymbol = s;
    }

    /**
     * Stores any int, including negative values, without a range check.
     */
    public void setSsQtyDecimals(int i) {
        this.ssQtyDecimals = i;
    }
}
