/*
 * Groups the note lines of one record, named by record type and key, under one shared note type.
 * The record fields are set at construction, while each NoteLine starts empty and is filled
 * through its setters before the list is passed in.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class represents notes of a record
 */
public class NoteRecord {

    @SerializedName("RecordType")
    private String RecordType;

    @SerializedName("RecordKey")
    private String RecordKey;

    @SerializedName("ntType")
    private String ntType;

    /**
     * Stored by reference, not copied, so lines that the caller adds to or changes in the list
     * after construction are still part of what gets serialised.
     */
    @SerializedName("notes")
    private List<NoteLine> notes;

    public NoteRecord(String recordType, String recordKey, String ntType, List<NoteLine> notes) {
        this.RecordType = recordType;
        this.RecordKey = recordKey;
        this.ntType = ntType;
        this.notes = notes;
    }

    /**
     * Data class represents notes document line
     */
    public static class NoteLine {

        /**
         * NoteLine has only the implicit no-argument constructor, so any field left without a
         * setter call stays null, false or 0.
         */
        @SerializedName("ntDate")
        private String ntDate;

        @SerializedName("ntIncludeTime")
        private boolean ntIncludeTime;

        @SerializedName("ntLineNo")
        private int ntLineNo;

        @SerializedName("ntOperator")
        private String ntOperator;

        @SerializedName("ntText")
        private String ntText;

        public void setNtDate(String ntDate) {
            this.ntDate = ntDate;
        }

        public void setNtIncludeTime(boolean ntIncludeTime) {
            this.ntIncludeTime = ntIncludeTime;
        }

        public void setNtLineNo(int ntLineNo) {
            this.ntLineNo = ntLineNo;
        }

        public void setNtOperator(String ntOperator) {
            this.ntOperator = ntOperator;
        }

        public void setNtText(String ntText) {
            this.ntText = ntText;
        }
    }
}
