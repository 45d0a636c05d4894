/*
 * Holds one employee name, which Gson binds to the JSON key emName.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class Employee  {
    @SerializedName("emName")
    private String emName;
}
