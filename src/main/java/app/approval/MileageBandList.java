/*
 * Maps a JSON object whose "mileage_band_list" key holds an array into a list of MileageBand
 * records, one per element, with Gson setting each field from the key in its annotation. Every
 * field is public, so callers may use either the fields or the matching getters and setters, and
 * both reach the same storage.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MileageBandList {
    @SerializedName("mileage_band_list")
    public List<MileageBand> mileageBandList;

    /**
     * Static so Gson can create it without an outer MileageBandList instance.
     */
    public static class MileageBand {
        @SerializedName("Active")
        public boolean Active;
        @SerializedName("Description")
        public String Description;
        @SerializedName("FuelElementRate")
        public double FuelElementRate;
        @SerializedName("RateLessThan10K")
        public double RateLessThan10K;
        @SerializedName("RateMoreThan10K")
        public double RateMoreThan10K;
        @SerializedName("SeqID")
        public int SeqID;
        @SerializedName("VATCode")
        public String VATCode;
        @SerializedName("ID")
        public int ID;

        /**
         * Declaring MileageBand(int) removes the implicit no-argument constructor, so this empty
         * one is declared for Gson, which uses it when present and then sets each mapped field
         * found in the JSON.
         */
        public MileageBand() {
        }

        /**
         * Builds a band with only ID set: Active is false, the rates are 0.0, SeqID is 0 and both
         * strings are null until set.
         */
        public MileageBand(int id) {
            this.ID = id;
        }

        public String getDescription() {
            return this.Description;
        }

        public double getFuelElementRate() {
            return this.FuelElementRate;
        }

        public int getID() {
            return this.ID;
        }

        public double getRateLessThan10K() {
            return this.RateLessThan10K;
        }

        public double getRateMoreThan10K() {
            return this.RateMoreThan10K;
        }

        public int getSeqID() {
            return this.SeqID;
        }

        public String getVATCode() {
            return this.VATCode;
        }

        public boolean isActive() {
            return this.Active;
        }

        public void setActive(boolean active) {
            this.Active = active;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public void setFuelElementRate(double fuelElementRate) {
            this.FuelElementRate = fuelElementRate;
        }

        public void setID(int id) {
            this.ID = id;
        }

        public void setRateLessThan10K(double rate) {
            this.RateLessThan10K = rate;
        }

        public void setRateMoreThan10K(double rate) {
            this.RateMoreThan10K = rate;
        }

        public void setSeqID(int seqId) {
            this.SeqID = seqId;
        }

        public void setVATCode(String vatCode) {
            this.VATCode = vatCode;
        }
    }

    public List<MileageBand> getMileageBandList() {
        return this.mileageBandList;
    }

    public void setMileageBandList(List<MileageBand> mileageBandList) {
        this.mileageBandList = mileageBandList;
    }
}
