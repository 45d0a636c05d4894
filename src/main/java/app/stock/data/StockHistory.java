/*
 * Gson binding for a stock-history JSON payload: the object's "stock_history" array becomes a list
 * of StockHistoryEntry, and each entry's fields are filled from the keys named in their
 * annotations. Callers read the list and each entry's values through getters; the symbol is the
 * only entry field that can be changed afterwards.
 */
package app.stock.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StockHistory {
    /**
     * If the key is absent, Gson leaves this field null rather than an empty list, so callers must
     * check for null.
     */
    @SerializedName("stock_history")
    private List<StockHistoryEntry> stockHistory;

    /**
     * Gson can build the object through this no-argument constructor before it sets the fields.
     */
    public StockHistory() {
    }

    /**
     * Returns the field itself, not a copy, so changes to the list also change this object.
     */
    public List<StockHistoryEntry> getStockHistory() {
        return stockHistory;
    }

    /**
     * Static, so Gson can create entries without an enclosing StockHistory instance.
     */
    public static class StockHistoryEntry {
        @SerializedName("scSymbol")
        private String scSymbol;
        @SerializedName("saPeriod")
        private int saPeriod;
        @SerializedName("saYear")
        private int saYear;
        @SerializedName("saSales")
        private double saSales;
        @SerializedName("saCost")
        private double saCost;
        @SerializedName("saForecast")
        private double saForecast;
        @SerializedName("saRevisedForecast")
        private double saRevisedForecast;
        @SerializedName("saQty")
        private double saQty;
        @SerializedName("saCurrency")
        private int saCurrency;

        public StockHistoryEntry() {
        }

        public double getSaForecast() {
            return saForecast;
        }

        public int getSaPeriod() {
            return saPeriod;
        }

        public double getSaQty() {
            return saQty;
        }

        public double getSaSales() {
            return saSales;
        }

        public int getSaYear() {
            return saYear;
        }

        public String getScSymbol() {
            return scSymbol;
        }

        /**
         * Replaces the symbol that was read from the payload.
         */
        public void setScSymbol(String scSymbol) {
            this.scSymbol = scSymbol;
        }
    }
}
