/*
 * Gson data holder for one note on an account: its date, line number, operator and text, plus
 * alarm settings, a show-date flag and a type code. Each field is read and written under a JSON
 * key equal to its own name.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountNote implements Serializable {
    @SerializedName(value = "ntDate")
    private String ntDate;

    @SerializedName(value = "ntLineNo")
    private int ntLineNo;

    @SerializedName(value = "ntOperator")
    private String ntOperator;

    @SerializedName(value = "ntText")
    private String ntText;

    /**
     * The alarm fields, ntShowDate and ntType have no accessors in this class; Gson sets and
     * writes them directly through reflection, and a key absent from the input leaves 0, false or
     * null.
     */
    @SerializedName(value = "ntAlarmDate")
    private String ntAlarmDate;

    @SerializedName(value = "ntAlarmDays")
    private int ntAlarmDays;

    @SerializedName(value = "ntAlarmSet")
    private boolean ntAlarmSet;

    @SerializedName(value = "ntAlarmUser")
    private String ntAlarmUser;

    @SerializedName(value = "ntShowDate")
    private boolean ntShowDate;

    @SerializedName(value = "ntType")
    private int ntType;

    public String getNtDate() {
        return ntDate;
    }

    public int getNtLineNo() {
        return ntLineNo;
    }

    public String getNtOperator() {
        return ntOperator;
    }

    public String getNtText() {
        return ntText;
    }

    public void setNtDate(String ntDate) {
        this.ntDate = ntDate;
    }

    public void setNtOperator(String ntOperator) {
        this.ntOperator = ntOperator;
    }

    public void setNtText(String ntText) {
        this.ntText = ntText;
    }
}
