package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data-class for describing document identifier, it combines document type and document our reference.
 */
public class DocumentReference {

    @SerializedName("thOurRef")
    private String thOurRef;

    @SerializedName("thDocType")
    private String thDocType;

    /**
     * Both parts together identify a document; neither is checked, so null values are kept as
     * given.
     */
    public DocumentReference(String thOurRef, String thDocType) {
        this.thOurRef = thOurRef;
        this.thDocType = thDocType;
    }

    public String getThDocType() {
        return thDocType;
    }

    public String getThOurRef() {
        return thOurRef;
    }
}
