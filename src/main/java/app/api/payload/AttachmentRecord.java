/*
 * Describes a file attached to a record that is named by record type and key, sending its name,
 * description, object type and Base64 content as JSON; unlike AttachmentLinkRecord it names no
 * line.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data class represents adding document attachment
 */
public class AttachmentRecord {

    @SerializedName("RecordType")
    private String RecordType;

    @SerializedName("RecordKey")
    private String RecordKey;

    @SerializedName("lkFileName")
    private String lkFileName;

    @SerializedName("lkDescription")
    private String lkDescription;

    @SerializedName("Base64")
    private String Base64;

    @SerializedName("lkObjectType")
    private int lkObjectType;

    /**
     * The base64 argument is stored exactly as given, so callers encode the file before building
     * this.
     */
    public AttachmentRecord(String recordType, String recordKey, String lkFileName, String lkDescription, String base64, int lkObjectType) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.lkFileName = lkFileName;
        this.lkDescription = lkDescription;
        this.Base64 = base64;
        this.lkObjectType = lkObjectType;
    }
}
