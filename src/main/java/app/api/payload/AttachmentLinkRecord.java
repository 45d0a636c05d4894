/*
 * Describes a file attached to a record that is named by record type and key. It carries the file
 * content as a Base64 string with its name, description and object type, plus the line number it
 * is linked to; otherwise it has the same shape as AttachmentRecord.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data class represents adding document attachment
 */
public class AttachmentLinkRecord {

    @SerializedName("RecordType")
    private String RecordType;

    @SerializedName("RecordKey")
    private String RecordKey;

    @SerializedName("lkFileName")
    private String lkFileName;

    @SerializedName("lkDescription")
    private String lkDescription;

    /**
     * Takes the file contents already encoded; nothing in this class encodes them.
     */
    @SerializedName("Base64")
    private String Base64;

    @SerializedName("LinkLineNo")
    private int LinkLineNo;

    @SerializedName("lkObjectType")
    private int lkObjectType;

    public AttachmentLinkRecord(String recordType, String recordKey, String lkFileName, String lkDescription, String base64, int linkLineNo, int lkObjectType) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.lkFileName = lkFileName;
        this.lkDescription = lkDescription;
        this.Base64 = base64;
        this.LinkLineNo = linkLineNo;
        this.lkObjectType = lkObjectType;
    }
}
