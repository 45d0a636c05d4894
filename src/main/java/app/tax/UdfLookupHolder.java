/*
 * Wraps the flags under "udf_lookup_fields"; getUdfLookupFields returns null when that key is
 * absent.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class UdfLookupHolder {

    @SerializedName("udf_lookup_fields")
    private UdfFlags udfLookupFields;

    public UdfFlags getUdfLookupFields() {
        return udfLookupFields;
    }

}
