/*
 * Gson holder for one discount rule on a stock code. It carries a type code and caption, currency,
 * percent, value, price, price band, markup or margin percent, quantity breaks and optional
 * effective dates. It also holds the stock description and currency symbol. Most fields are read
 * through getters, and scSymbol alone also has a setter.
 */
package app.account.ledger;

import stock.model.QtyBreaks;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiscountRule {

    @SerializedName(value = "adCurrency")
    private int adCurrency;
    @SerializedName(value = "adDateEffectiveFrom")
    private String adDateEffectiveFrom;
    @SerializedName(value = "adDateEffectiveTo")
    private String adDateEffectiveTo;
    @SerializedName(value = "adDiscPercent")
    private double adDiscPercent;
    /**
     * adDiscValue, adMarkupMarginPercent and adUseEffectiveDates have no getters, so outside Gson
     * they are reachable only by reflection.
     */
    @SerializedName(value = "adDiscValue")
    private double adDiscValue;
    @SerializedName(value = "adMarkupMarginPercent")
    private double adMarkupMarginPercent;
    @SerializedName(value = "adPrice")
    private double adPrice;
    @SerializedName(value = "adPriceBand")
    private String adPriceBand;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly; a missing key leaves it null
     * rather than empty.
     */
    @SerializedName(value = "adQtyBreaks")
    private ArrayList<QtyBreaks.QtyBreak> adQtyBreaks;

    @SerializedName(value = "adStockCode")
    private String adStockCode;

    @SerializedName(value = "adType")
    private int adType;

    @SerializedName(value = "adTypeCaption")
    private String adTypeCaption;
    /**
     * The from and to dates are plain strings; this class does not check this flag or the two
     * dates against each other.
     */
    @SerializedName(value = "adUseEffectiveDates")
    private boolean adUseEffectiveDates;

    @SerializedName(value = "scSymbol")
    private String scSymbol;

    @SerializedName(value = "stDesc1")
    private String stDesc1;

    public int getAdCurrency() {
        return adCurrency;
    }

    public String getAdDateEffectiveFrom() {
        return adDateEffectiveFrom;
    }

    public String getAdDateEffectiveTo() {
        return adDateEffectiveTo;
    }

    public double getAdDiscPercent() {
        return adDiscPercent;
    }

    public double getAdPrice() {
        return adPrice;
    }

    public String getAdPriceBand() {
        return adPriceBand;
    }

    /**
     * Returns the internal list itself, so adding or removing entries through the result changes
     * this rule.
     */
    public ArrayList<QtyBreaks.QtyBreak> getAdQtyBreaks() {
        return adQtyBreaks;
    }

    public String getAdStockCode() {
        return adStockCode;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdTypeCaption() {
        return adTypeCaption;
    }

    public String getScSymbol() {
        return scSymbol;
    }

    public String getStDesc1() {
        return stDesc1;
    }

    public void setScSymbol(String scSymbol) {
        this.scSymbol = scSymbol;
    }
}
