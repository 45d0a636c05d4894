package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Data class represents adding document attachment
 */
public class AttachmentRecord {

    @b_2("RecordType")
    private String RecordType;

    @b_2("RecordKey")
    private String RecordKey;

    @b_2("lkFileName")
    private String lkFileName;

    @b_2("lkDescription")
    private String lkDescription;

    @b_2("Base64")
    private String Base64;

    /**
     * Same as AttachmentLinkRecord without LinkLineNo; the Base64 string is stored as given,
     * unchecked.
     */
    public AttachmentRecord(String recordType, String recordKey, String lkFileName, String lkDescription, String base64) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.lkFileName = lkFileName;
        this.lkDescription = lkDescription;
        this.Base64 = base64;
    }
}
