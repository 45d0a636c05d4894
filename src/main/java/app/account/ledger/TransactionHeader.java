/*
 * Gson-mapped order header row. Each field binds to the JSON key of the same name, and dates and
 * references stay as raw strings. Getters and setters only copy values in and out, with no
 * parsing, checks or conversion.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

public class TransactionHeader
{
	@SerializedName("thCurrSymbol")
	private String thCurrSymbol;

	/**
	 * Primitive fields like this read 0 when the key is missing, because Gson leaves the Java
	 * default in place. String fields stay null instead.
	 */
	@SerializedName("thCurrency")
	private int thCurrency;

	/**
	 * Kept exactly as the JSON text. Any caller that compares or sorts due dates has to parse it
	 * first.
	 */
	@SerializedName("thDueDate")
	private String thDueDate;

	@SerializedName("thLongYourRef")
	private String thLongYourRef;

	/**
	 * No setter exists, so the value is whatever Gson read, or 0 when the key is absent.
	 */
	@SerializedName("thOriginalNetAmountInCcy")
	private double thOriginalNetAmountInCcy;

	@SerializedName("thOurRef")
	private String thOurRef;

	@SerializedName("thTotalNetAmountInBase")
	private double thTotalNetAmountInBase;

	/**
	 * Like the other amounts, a double, so sums carry binary rounding.
	 */
	@SerializedName("thTotalOrderOS")
	private double thTotalOrderOS;

	@SerializedName("thTransDate")
	private String thTransDate;

	@SerializedName("thYourRef")
	private String thYourRef;

	public String getThCurrSymbol(){return thCurrSymbol;}

	public int getThCurrency(){return thCurrency;}

	public String getThDueDate(){return thDueDate;}

	public String getThLongYourRef(){return thLongYourRef;}

	public double getThOriginalNetAmountInCcy(){return thOriginalNetAmountInCcy;}

	public String getThOurRef(){return thOurRef;}

	public double getThTotalOrderOS(){return thTotalOrderOS;}

	public String getThTransDate(){return thTransDate;}

	public String getThYourRef(){return thYourRef;}

	public void setThCurrSymbol(String thCurrSymbol){this.thCurrSymbol=thCurrSymbol;}

	public void setThCurrency(int thCurrency){this.thCurrency=thCurrency;}

	public void setThDueDate(String thDueDate){this.thDueDate=thDueDate;}

	public void setThLongYourRef(String thLongYourRef){this.thLongYourRef=thLongYourRef;}

	public void setThOurRef(String thOurRef){this.thOurRef=thOurRef;}

	public void setThTransDate(String thTransDate){this.thTransDate=thTransDate;}

	public void setThYourRef(String thYourRef){this.thYourRef=thYourRef;}
}
