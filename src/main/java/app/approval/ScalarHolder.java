/*
 * Wraps one double read from the JSON key "S", and a missing key leaves it at 0.0.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ScalarHolder {

    @SerializedName("S")
    private double scalar;

    public ScalarHolder() {

    }

    

    public double getS() {
        return this.scalar;
    }

    public void setS(double scalar) {
        this.scalar = scalar;
    }
}
