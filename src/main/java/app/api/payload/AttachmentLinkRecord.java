package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Data class represents adding document attachment
 */
public class AttachmentLinkRecord {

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

    @b_2("LinkLineNo")
    private int LinkLineNo;

    /**
     * Same as AttachmentRecord plus LinkLineNo. The Base64 string is stored as given, with no
     * encoding or size check here.
     */
    public AttachmentLinkRecord(String recordType, String recordKey, String lkFileName, String lkDescription, String base64, int linkLineNo) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.lkFileName = lkFileName;
        this.lkDescription = lkDescription;
        this.Base64 = base64;
        this.LinkLineNo = linkLineNo;
    }
}
