/*
 * Sends a list of app.approval.DocumentLine entries for the document with the given reference
 * under the "thOurRef" and "thLines" keys; the list is stored by reference, not copied.
 */
package app.api.payload;

import app.approval.DocumentLine;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class represents document lines request
 */
public class DocumentLinesRequest {

    @SerializedName("thOurRef")
    private String thOurRef;

    @SerializedName("thLines")
    private List<DocumentLine> thLines;

    public DocumentLinesRequest(String thOurRef, List<DocumentLine> thLines) {
        this.thOurRef = thOurRef;
        this.thLines = thLines;
    }
}
