/*
 * Names an action to apply to the document with the given reference, sent as "action" and
 * "our_ref".
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class DocumentActionRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("our_ref")
    private String ourRef;

    public DocumentActionRequest(String action, String ourRef) {
        this.action = action;
        this.ourRef = ourRef;
    }
}
