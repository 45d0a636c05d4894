/*
 * Gson holder for figures in one period of one year: balance, budget and revised budget,
 * committed, costs, credits, debits, margin and sales, with a currency code and symbol.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

public class PeriodBalance {
    @SerializedName(value = "acBalance")
    private double acBalance;
    @SerializedName(value = "acBudget")
    private double acBudget;
    /**
     * Committed, costs, credits, currency, debits, margin and revised budget have no accessors, so
     * they are only reachable by reflection such as Gson's.
     */
    @SerializedName(value = "acCommitted")
    private double acCommitted;
    @SerializedName(value = "acCosts")
    private double acCosts;
    @SerializedName(value = "acCredits")
    private double acCredits;
    @SerializedName(value = "acCurrency")
    private int acCurrency;
    @SerializedName(value = "acDebits")
    private double acDebits;
    @SerializedName(value = "acMargin")
    private double acMargin;
    /**
     * acPeriod and acYear are plain ints with no range check, so any value the JSON holds is kept,
     * and a missing key gives 0.
     */
    @SerializedName(value = "acPeriod")
    private int acPeriod;
    @SerializedName(value = "acRevisedBudget")
    private double acRevisedBudget;
    @SerializedName(value = "acSales")
    private double acSales;
    @SerializedName(value = "acYear")
    private int acYear;
    @SerializedName(value = "scSymbol")
    private String scSymbol;

    public double getAcBalance() {
        return acBalance;
    }

    public double getAcBudget() {
        return acBudget;
    }

    public int getAcPeriod() {
        return acPeriod;
    }

    public double getAcSales() {
        return acSales;
    }

    public int getAcYear() {
        return acYear;
    }

    public String getScSymbol() {
        return scSymbol;
    }

    public void setAcBalance(double acBalance) {
        this.acBalance = acBalance;
    }

    public void setScSymbol(String scSymbol) {
        this.scSymbol = scSymbol;
    }
}
