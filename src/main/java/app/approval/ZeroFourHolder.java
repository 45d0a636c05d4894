/*
 * Reads two doubles from the JSON keys "0" and "4". get0 returns the "0" value, or 0.0 if that key
 * is absent.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ZeroFourHolder {

    @SerializedName("0")
    private double zeroValue;
    @SerializedName("4")
    private double fourValue;

  

    public double get0() {
        return this.zeroValue;
    }
}
