/*
 * Gson holder for one ledger transaction: currency code and symbol, transaction and due dates, our
 * and your references, and amounts in the transaction currency and in base. Dates and references
 * are strings with no parsing, and each JSON key equals its field name.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

public class LedgerEntry {
    /*
    currency symbol
     */
    @SerializedName(value = "thCurrSymbol")
    private String thCurrSymbol;
    /*
    currency code
     */
    @SerializedName(value = "thCurrency")
    private int thCurrency;

    @SerializedName(value = "thDueDate")
    private String thDueDate;

    /**
     * thLongYourRef and thYourRef are separate fields; neither is derived from the other.
     */
    @SerializedName(value = "thLongYourRef")
    private String thLongYourRef;

    /**
     * Has neither getter nor setter, so once Gson fills it the original amount is not reachable
     * through this class's methods.
     */
    @SerializedName(value = "thOriginalAmountInCcy")
    private double thOriginalAmountInCcy;

    @SerializedName(value = "thOurRef")
    private String thOurRef;

    /**
     * The base total and outstanding amount have getters but no setters, so only Gson assigns
     * them; an absent key reads as 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName(value = "thTotalAmountInBase")
    private double thTotalAmountInBase;

    @SerializedName(value = "thTotalOutstandingInBase")
    private double thTotalOutstandingInBase;

    @SerializedName(value = "thTransDate")
    private String thTransDate;

    @SerializedName(value = "thYourRef")
    private String thYourRef;

    public String getThCurrSymbol() {
        return thCurrSymbol;
    }

    public int getThCurrency() {
        return thCurrency;
    }

    public String getThDueDate() {
        return thDueDate;
    }

    public String getThLongYourRef() {
        return thLongYourRef;
    }

    public String getThOurRef() {
        return thOurRef;
    }

    public double getThTotalAmountInBase() {
        return thTotalAmountInBase;
    }

    public double getThTotalOutstandingInBase() {
        return thTotalOutstandingInBase;
    }

    public String getThTransDate() {
        return thTransDate;
    }

    public String getThYourRef() {
        return thYourRef;
    }

    public void setThCurrSymbol(String thCurrSymbol) {
        this.thCurrSymbol = thCurrSymbol;
    }

    public void setThCurrency(int thCurrency) {
        this.thCurrency = thCurrency;
    }

    public void setThDueDate(String thDueDate) {
        this.thDueDate = thDueDate;
    }

    public void setThLongYourRef(String thLongYourRef) {
        this.thLongYourRef = thLongYourRef;
    }

    public void setThOurRef(String thOurRef) {
        this.thOurRef = thOurRef;
    }

    public void setThTransDate(String thTransDate) {
        this.thTransDate = thTransDate;
    }

    public void setThYourRef(String thYourRef) {
        this.thYourRef = thYourRef;
    }
}
