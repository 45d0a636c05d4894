package app.api.payload;

import c.d.c.b0.b_2;

public class NoteEntryRecord {

    @b_2("RecordType")
    private String RecordType;

    @b_2("RecordKey")
    private String RecordKey;

    @b_2("ntType")
    private String ntType;

    @b_2("ntLineNo")
    private int ntLineNo;

    @b_2("ntText")
    private String ntText;

    @b_2("ntDate")
    private String ntDate;

    /**
     * A single note line with its record type and key, unlike NoteRecord, which groups many
     * NoteLine entries.
     */
    public NoteEntryRecord(String recordType, String recordKey, String ntType, int ntLineNo, String ntText, String ntDate) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.ntType = ntType;
        this.ntLineNo = ntLineNo;
        this.ntText = ntText;
        this.ntDate = ntDate;
    }
}
