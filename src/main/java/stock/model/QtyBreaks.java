/*
 * Holds the quantity-break list parsed from a JSON response and lets each break travel between
 * Android components as a Parcelable. Gson fills QtyBreak fields by their serialized names, while
 * writeToParcel and the Parcel constructor copy a subset of them in a fixed order. CREATOR ties
 * that constructor to Android's unparcelling. The one setter changes the markup, and a later
 * parcel carries that new value.
 */
package stock.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QtyBreaks {

    /**
     * Stays null when the JSON has no "stock_qtybreaks" key; the getter returns this list itself,
     * so a caller's changes to it show up here too.
     */
    @SerializedName("stock_qtybreaks")
    private List<QtyBreak> stockQtybreaks;

    public List<QtyBreak> getStockQtybreaks() {
        return stockQtybreaks;
    }

    /**
     * Parcelable carries the ten fields the quantity-breaks screen shows across a parcel. Currency,
     * discount value, folio, type and the date flag come back as 0 or false.
     */
    public static class QtyBreak implements Parcelable {
        @SerializedName("qbCurrency")
        private int qbCurrency;
        @SerializedName("qbCurrencySymbol")
        private String qbCurrencySymbol;
        /**
         * Effective dates are held as the raw JSON text; no method here parses them.
         */
        @SerializedName("qbDateEffectiveFrom")
        private String qbDateEffectiveFrom;
        @SerializedName("qbDateEffectiveTo")
        private String qbDateEffectiveTo;
        @SerializedName("qbDiscValue")
        private double qbDiscValue;
        @SerializedName("qbFolio")
        private double qbFolio;
        @SerializedName("qbMarkupMarginPercent")
        private double qbMarkupMarginPercent;
        @SerializedName("qbType")
        private double qbType;
        @SerializedName("qbUseEffectiveDates")
        private boolean qbUseEffectiveDates;
        /**
         * Numeric fields missing from the JSON remain 0, so a break with no upper quantity cannot
         * be told apart from one whose limit is 0.
         */
        @SerializedName("qbQuantityFrom")
        private double qbQuantityFrom;
        @SerializedName("qbQuantityTo")
        private double qbQuantityTo;
        @SerializedName("qbTypeCaption")
        private String qbTypeCaption;
        @SerializedName("qbPrice")
        private double qbPrice;
        @SerializedName("qbPriceBand")
        private String qbPriceBand;
        @SerializedName("qbDiscPercent")
        private double qbDiscPercent;


        /**
         * Read order must match writeToParcel exactly: quantity from, quantity to, caption, price,
         * band, discount percent, currency symbol, markup, date from, date to. Reordering either
         * side shifts every later value.
         */
        public QtyBreak(Parcel source) {
            qbQuantityFrom = source.readDouble();
            qbQuantityTo = source.readDouble();
            qbTypeCaption = source.readString();
            qbPrice = source.readDouble();
            qbPriceBand = source.readString();
            qbDiscPercent = source.readDouble();
            qbCurrencySymbol = source.readString();
            qbMarkupMarginPercent = source.readDouble();
            qbDateEffectiveFrom = source.readString();
            qbDateEffectiveTo = source.readString();
        }

        /**
         * Android looks up this static field by name to rebuild QtyBreak objects; newArray returns
         * an array of nulls of the requested size.
         */
        public static final Creator<QtyBreak> CREATOR = new Creator<QtyBreak>() {
            @Override
            public QtyBreak createFromParcel(Parcel source) {
                return new QtyBreak(source);
            }
            @Override
            public QtyBreak[] newArray(int size) {
                return new QtyBreak[size];
            }
        };

        public String getQbCurrencySymbol() {
            return qbCurrencySymbol;
        }

        public String getQbDateEffectiveFrom() {
            return qbDateEffectiveFrom;
        }

        public String getQbDateEffectiveTo() {
            return qbDateEffectiveTo;
        }

        public double getQbDiscPercent() {
            return qbDiscPercent;
        }

        public double getQbMarkupMarginPercent() {
            return qbMarkupMarginPercent;
        }

        public double getQbPrice() {
            return qbPrice;
        }

        public String getQbPriceBand() {
            return qbPriceBand;
        }

        public double getQbQuantityFrom() {
            return qbQuantityFrom;
        }

        public double getQbQuantityTo() {
            return qbQuantityTo;
        }

        public String getQbTypeCaption() {
            return qbTypeCaption;
        }

        /**
         * Replaces the markup percentage in place; writeToParcel sends whatever value is set at
         * the moment it runs.
         */
        public void setQbMarkupMarginPercent(double qbMarkupMarginPercent) {
            this.qbMarkupMarginPercent = qbMarkupMarginPercent;
        }

        @Override
        public int describeContents() {
            // Zero reports that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString gives null back, so a missing
            // caption, band, symbol or date survives the round trip as null.
            dest.writeDouble(qbQuantityFrom);
            dest.writeDouble(qbQuantityTo);
            dest.writeString(qbTypeCaption);
            dest.writeDouble(qbPrice);
            dest.writeString(qbPriceBand);
            dest.writeDouble(qbDiscPercent);
            dest.writeString(qbCurrencySymbol);
            dest.writeDouble(qbMarkupMarginPercent);
            dest.writeString(qbDateEffectiveFrom);
            dest.writeString(qbDateEffectiveTo);
        }
    }
}
