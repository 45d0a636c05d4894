/*
 * Gson-mapped note row with alarm settings, date, operator, text, type and line number. Four
 * getters expose the date, line number, operator and text, and the object is Java-serializable.
 */
package dravolin.documents;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DocumentNote implements Serializable
{
	/**
	 * The alarm date is kept as raw text and is not tied to ntAlarmDays or ntAlarmSet here.
	 */
	@SerializedName("ntAlarmDate")
	private String ntAlarmDate;

	@SerializedName("ntAlarmDays")
	private int ntAlarmDays;

	@SerializedName("ntAlarmSet")
	private boolean ntAlarmSet;

	@SerializedName("ntAlarmUser")
	private String ntAlarmUser;

	@SerializedName("ntDate")
	private String ntDate;

	@SerializedName("ntLineNo")
	private int ntLineNo;

	@SerializedName("ntOperator")
	private String ntOperator;

	@SerializedName("ntShowDate")
	private boolean ntShowDate;

	@SerializedName("ntText")
	private String ntText;

	@SerializedName("ntType")
	private int ntType;

	public String getNtDate(){return ntDate;}

	public int getNtLineNo(){return ntLineNo;}

	public String getNtOperator(){return ntOperator;}

	public String getNtText(){return ntText;}

}
