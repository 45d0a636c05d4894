/*
 * Holds a flat set of company-level values that Gson fills from one JSON object, with one field
 * per key named in each @SerializedName. Every field is public, so callers can read and write them
 * directly. The few getters and setters touch the same fields and add no checks or conversion. A
 * key missing from the JSON leaves its field at the Java default: 0 for the ints, false for the
 * two booleans and null for the strings.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class CompanySettings  {

    /**
     * Gson matches keys exactly, case included, so JSON carrying "defaultFilterCustomers" in lower
     * case would leave this field at 0.
     */
    @SerializedName("DefaultFilterCustomers")
    public int defaultFilterCustomers;
    @SerializedName("DefaultFilterJobs")
    public int defaultFilterJobs;
    @SerializedName("DefaultFilterNameCustomers")
    public String defaultFilterNameCustomers;
    @SerializedName("DefaultFilterNameJobs")
    public String defaultFilterNameJobs;
    @SerializedName("DefaultFilterNamePurchaseOrders")
    public String defaultFilterNamePurchaseOrders;
    @SerializedName("DefaultFilterNamePurchaseQuotes")
    public String defaultFilterNamePurchaseQuotes;
    @SerializedName("DefaultFilterNameSalesOrders")
    public String defaultFilterNameSalesOrders;
    @SerializedName("DefaultFilterNameSalesQuotes")
    public String defaultFilterNameSalesQuotes;
    @SerializedName("DefaultFilterNameStock")
    public String defaultFilterNameStock;
    @SerializedName("DefaultFilterNameSuppliers")
    public String defaultFilterNameSuppliers;
    @SerializedName("DefaultFilterPurchaseOrders")
    public int defaultFilterPurchaseOrders;
    @SerializedName("DefaultFilterPurchaseQuotes")
    public int defaultFilterPurchaseQuotes;
    @SerializedName("DefaultFilterSalesOrders")
    public int defaultFilterSalesOrders;
    @SerializedName("DefaultFilterSalesQuotes")
    public int defaultFilterSalesQuotes;
    @SerializedName("DefaultFilterStock")
    public int defaultFilterStock;
    @SerializedName("DefaultFilterSuppliers")
    public int defaultFilterSuppliers;
    /**
     * These keys start in lower case, unlike the DefaultFilter keys above, and editing any
     * annotation breaks the match with incoming JSON.
     */
    @SerializedName("enCurrencyVersion")
    public int enCurrencyVersion;
    @SerializedName("enModuleVersion")
    public int enModuleVersion;
    @SerializedName("rcJobCosting")
    public int rcJobCosting;
    @SerializedName("scDesc")
    public String scDesc;
    @SerializedName("scSymbol")
    public String scSymbol;
    /**
     * Held as whole numbers, so Gson rejects a fractional JSON value such as 2.5 for this or any
     * other int field here.
     */
    @SerializedName("ssCostDecimals")
    public int ssCostDecimals;
    @SerializedName("ssCurrencyRateType")
    public int ssCurrencyRateType;
    @SerializedName("ssCurrentPeriod")
    public int ssCurrentPeriod;
    @SerializedName("ssCurrentYear")
    public int ssCurrentYear;
    @SerializedName("ssPeriodsInYear")
    public int ssPeriodsInYear;
    @SerializedName("ssQtyDecimals")
    public int ssQtyDecimals;
    @SerializedName("ssSalesDecimals")
    public int ssSalesDecimals;
    @SerializedName("ssUseCCDept")
    public boolean ssUseCCDept;
    @SerializedName("ssUseLocations")
    public boolean ssUseLocations;
    /**
     * Kept as raw text, and nothing here parses or validates the date.
     */
    @SerializedName("ssYearStartDate")
    public String ssYearStartDate;

    /**
     * Gson calls this no-argument constructor, then overwrites only the fields whose keys appear
     * in the JSON.
     */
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

    public void setSsQtyDecimals(int i) {
        this.ssQtyDecimals = i;
    }
}
