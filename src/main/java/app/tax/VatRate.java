/*
 * Holds one VAT rate parsed from sv-prefixed JSON keys: a code, a description, a numeric rate and
 * an include flag. The empty constructor lets Gson create the object before filling it, and the
 * four-argument constructor builds a rate directly.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class VatRate {
    @SerializedName("svCode")
    private String svCode;
    @SerializedName("svDesc")
    private String svDesc;
    @SerializedName("svRate")
    private double svRate;
    @SerializedName("svInclude")
    private boolean svInclude;

    public VatRate() {
    }

    public VatRate(String svCode, String svDesc, double svRate, boolean svInclude) {
        this.svCode = svCode;
        this.svDesc = svDesc;
        this.svRate = svRate;
        this.svInclude = svInclude;
    }

    public String getSvCode() {
        return svCode;
    }

    public String getSvDesc() {
        return svDesc;
    }

    public double getSvRate() {
        return svRate;
    }

}
