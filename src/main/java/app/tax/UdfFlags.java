/*
 * Holds twenty boolean flags parsed from JSON, UDFH1 to UDFH10 and UDFL1 to UDFL10, each read from
 * the key of the same name and returned by one matching getter. A key missing from the payload
 * leaves its flag false, which looks the same as an explicit false.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class UdfFlags {
    /**
     * Fields appear in string order, so 10 sits after 1 and before 2. Gson matches fields by key
     * name, so this order has no effect on parsing.
     */
    @SerializedName("UDFH1")
    private boolean UDFH1;
    @SerializedName("UDFH10")
    private boolean UDFH10;
    @SerializedName("UDFH2")
    private boolean UDFH2;
    @SerializedName("UDFH3")
    private boolean UDFH3;
    @SerializedName("UDFH4")
    private boolean UDFH4;
    @SerializedName("UDFH5")
    private boolean UDFH5;
    @SerializedName("UDFH6")
    private boolean UDFH6;
    @SerializedName("UDFH7")
    private boolean UDFH7;
    @SerializedName("UDFH8")
    private boolean UDFH8;
    @SerializedName("UDFH9")
    private boolean UDFH9;
    @SerializedName("UDFL1")
    private boolean UDFL1;
    @SerializedName("UDFL10")
    private boolean UDFL10;
    @SerializedName("UDFL2")
    private boolean UDFL2;
    @SerializedName("UDFL3")
    private boolean UDFL3;
    @SerializedName("UDFL4")
    private boolean UDFL4;
    @SerializedName("UDFL5")
    private boolean UDFL5;
    @SerializedName("UDFL6")
    private boolean UDFL6;
    @SerializedName("UDFL7")
    private boolean UDFL7;
    @SerializedName("UDFL8")
    private boolean UDFL8;
    @SerializedName("UDFL9")
    private boolean UDFL9;

    /**
     * Each getter returns its stored flag unchanged; no getter combines the H group with the L
     * group or checks one against the other.
     */
    public boolean isUDFH1() {
        return UDFH1;
    }

    public boolean isUDFH10() {
        return UDFH10;
    }

    public boolean isUDFH2() {
        return UDFH2;
    }

    public boolean isUDFH3() {
        return UDFH3;
    }

    public boolean isUDFH4() {
        return UDFH4;
    }

    public boolean isUDFH5() {
        return UDFH5;
    }

    public boolean isUDFH6() {
        return UDFH6;
    }

    public boolean isUDFH7() {
        return UDFH7;
    }

    public boolean isUDFH8() {
        return UDFH8;
    }

    public boolean isUDFH9() {
        return UDFH9;
    }

    public boolean isUDFL1() {
        return UDFL1;
    }

    public boolean isUDFL10() {
        return UDFL10;
    }

    public boolean isUDFL2() {
        return UDFL2;
    }

    public boolean isUDFL3() {
        return UDFL3;
    }

    public boolean isUDFL4() {
        return UDFL4;
    }

    public boolean isUDFL5() {
        return UDFL5;
    }

    public boolean isUDFL6() {
        return UDFL6;
    }

    public boolean isUDFL7() {
        return UDFL7;
    }

    public boolean isUDFL8() {
        return UDFL8;
    }

    public boolean isUDFL9() {
        return UDFL9;
    }
}
