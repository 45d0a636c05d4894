/*
 * A single note for a record that is named by type and key, carrying its note type, line number,
 * text and date as JSON. The date is a string passed through unchanged, so its format is whatever
 * the caller supplies.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class NoteEntryRecord {

    @SerializedName("RecordType")
    private String RecordType;

    @SerializedName("RecordKey")
    private String RecordKey;

    @SerializedName("ntType")
    private String ntType;

    @SerializedName("ntLineNo")
    private int ntLineNo;

    @SerializedName("ntText")
    private String ntText;

    @SerializedName("ntDate")
    private String ntDate;

    public NoteEntryRecord(String recordType, String recordKey, String ntType, int ntLineNo, String ntText, String ntDate) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.ntType = ntType;
        this.ntLineNo = ntLineNo;
        this.ntText = ntText;
        this.ntDate = ntDate;
    }
}
