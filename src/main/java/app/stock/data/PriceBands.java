/*
 * Maps a JSON object keyed by the letters A through H onto eight price bands, each a nested object
 * holding a currency code, currency texts and a price. Gson fills every field by its serialized
 * name, and the getters hand back the nested band objects as stored.
 */
package app.stock.data;

import com.google.gson.annotations.SerializedName;

public class PriceBands {
    @SerializedName("A")
    private PriceBand priceBandA;
    @SerializedName("B")
    private PriceBand priceBandB;
    @SerializedName("C")
    private PriceBand priceBandC;
    @SerializedName("D")
    private PriceBand priceBandD;
    @SerializedName("E")
    private PriceBand priceBandE;
    @SerializedName("F")
    private PriceBand priceBandF;
    @SerializedName("G")
    private PriceBand priceBandG;
    @SerializedName("H")
    private PriceBand priceBandH;

    /**
     * Returns null when the parsed JSON had no "A" key; the same holds for each band getter below.
     */
    public PriceBand getA() {
        return priceBandA;
    }

    public PriceBand getB() {
        return priceBandB;
    }

    public PriceBand getC() {
        return priceBandC;
    }

    public PriceBand getD() {
        return priceBandD;
    }

    public PriceBand getE() {
        return priceBandE;
    }

    public PriceBand getF() {
        return priceBandF;
    }

    public PriceBand getG() {
        return priceBandG;
    }
    public PriceBand getH() {
        return priceBandH;
    }

    /**
     * Of the five fields Gson fills here, only the screen symbol and the price can be read from
     * outside.
     */
    public static class PriceBand {
        @SerializedName("stCurrency")
        private int stCurrency;
        @SerializedName("stCurrencyDescription")
        private String stCurrencyDescription;
        @SerializedName("stCurrencyPrintSymbol")
        private String stCurrencyPrintSymbol;
        @SerializedName("stCurrencyScreenSymbol")
        private String stCurrencyScreenSymbol;
        @SerializedName("stPrice")
        private double stPrice;

        public String getStCurrencyScreenSymbol() {
            return stCurrencyScreenSymbol;
        }

        public double getStPrice() {
            return stPrice;
        }
    }
}
