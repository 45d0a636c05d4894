package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

/**
 * Data class represents notes of a record
 */
public class NoteRecord {

    @b_2("RecordType")
    private String RecordType;

    @b_2("RecordKey")
    private String RecordKey;

    @b_2("ntType")
    private String ntType;

    @b_2("notes")
    private List<NoteLine> notes;

    /**
     * The notes list is stored as given, not copied, so later changes by the caller show in this
     * record.
     */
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
         * NoteLine has no constructor, so unset fields keep their defaults: null strings, false
         * for ntIncludeTime and 0 for ntLineNo.
         */
        @b_2("ntDate")
        private String ntDate;

        @b_2("ntIncludeTime")
        private boolean ntIncludeTime;

        @b_2("ntLineNo")
        private int ntLineNo;

        @b_2("ntOperator")
        private String ntOperator;

        @b_2("ntText")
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
