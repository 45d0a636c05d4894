/*
 * Wraps the JSON array under udf_values as a list of UdfValue entries, each holding a description,
 * a value and a JobFilter flag filled by Gson.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UdfValueList {

    @SerializedName("udf_values")
    private List<UdfValue> udfValues;

    /**
     * Returns null when the key was absent, and otherwise the stored list itself.
     */
    public List<UdfValue> getUdfValues(){
        return udfValues;
    }

    public static class UdfValue {
        @SerializedName("Description")
        private String Description;

        @SerializedName("Value")
        private String Value;

        @SerializedName("JobFilter")
        private boolean JobFilter;

        public String getDescription(){
            return Description;
        }


        public String getValue(){
            return Value;
        }

        public void setDescription(String Description){
             this.Description = Description;
        }


        public void setValue(String Value){
            this.Value = Value;
        }


    }
}
