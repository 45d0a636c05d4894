/*
 * Holds three strings that Gson reads from and writes to the JSON keys jrCostCentre, jrDepartment
 * and jrDesc; each stays null when its key is absent from the input and no setter has been called.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class CostAllocation {
    @SerializedName("jrCostCentre")
    private String jrCostCentre;
    @SerializedName("jrDepartment")
    private String jrDepartment;
    @SerializedName("jrDesc")
    private String jrDesc;

    public String getJrCostCentre() {
        return this.jrCostCentre;
    }

    public String getJrDepartment() {
        return this.jrDepartment;
    }

    public String getJrDesc() {
        return this.jrDesc;
    }

    public void setJrCostCentre(String jrCostCentre) {
        this.jrCostCentre = jrCostCentre;
    }

    public void setJrDepartment(String jrDepartment) {
        this.jrDepartment = jrDepartment;
    }

    public void setJrDesc(String jrDesc) {
        this.jrDesc = jrDesc;
    }
}
