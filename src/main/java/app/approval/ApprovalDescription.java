/*
 * Gson data holder whose one text field maps to the JSON key "anDescription"; it stays null when
 * absent.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ApprovalDescription
{
    @SerializedName("anDescription")
    private String anDescription;

    public String getAnDescription()
    {
        return anDescription;
    }

    public void setAnDescription( String anDescription )
    {
        this.anDescription = anDescription;
    }
}
