/*
 * Gson-mapped currency record with code, descriptions, symbols, a daily rate and several scTri*
 * values. It can be filled by Gson or built directly through the five-argument constructor.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class Currency
{
	@SerializedName("scTriEuroCcy")
	private double scTriEuroCcy;

	@SerializedName("scTriFloating")
	private boolean scTriFloating;

	@SerializedName("scTriInvert")
	private boolean scTriInvert;

	@SerializedName("scTriRate")
	private double scTriRate;

	@SerializedName("scCode")
	private int scCode;

	@SerializedName("scDesc")
	private String scDesc;

	@SerializedName("scPrintSymb")
	private String scPrintSymb;

	@SerializedName("scSymbol")
	private String scSymbol;

	@SerializedName("scDailyRate")
	private double scDailyRate;

	/**
	 * Gson calls this no-argument constructor, so every field starts at its Java default before
	 * the JSON values are applied.
	 */
	public Currency(){}

	/**
	 * Sets five fields and leaves every scTri* field at 0 or false. For example, new
	 * Currency(1,"d","$","S",1.5) gives scDailyRate 1.5 and scTriRate 0.
	 */
	public Currency(int code,String desc,String printSymb,String symbol,double dailyRate)
	{
		scCode=code;scDesc=desc;scPrintSymb=printSymb;scSymbol=symbol;scDailyRate=dailyRate;
	}


	public int getScCode()
	{
		return scCode;
	}

	public double getScDailyRate()
	{
		return scDailyRate;
	}

	public String getScDesc()
	{
		return scDesc;
	}

	public String getScSymbol()
	{
		return scSymbol;
	}

	public void setScCode(int scCode)
	{
		this.scCode=scCode;
	}

	public void setScDailyRate(double scDailyRate)
	{
		this.scDailyRate=scDailyRate;
	}

	public void setScDesc(String scDesc)
	{
		this.scDesc=scDesc;
	}

	public void setScSymbol(String scSymbol)
	{
		this.scSymbol=scSymbol;
	}
}
