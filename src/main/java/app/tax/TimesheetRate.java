/*
 * Gson-mapped timesheet rate with employee, rate code, charge and cost values, currencies and a
 * description. The one-argument constructor builds an entry that carries only a description.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class TimesheetRate
{
	/**
	 * The key is capitalized as "RateType", unlike the tr-prefixed keys. The JSON must match that
	 * exact case, or the field stays null.
	 */
	@SerializedName("RateType")
	private String RateType;

	@SerializedName("trAnalysisCode")
	private String trAnalysisCode;

	@SerializedName("trChargeCurrency")
	private int trChargeCurrency;

	@SerializedName("trCostCurrency")
	private int trCostCurrency;

	@SerializedName("trEmployeeCode")
	private String trEmployeeCode;

	@SerializedName("trPayFactor")
	private double trPayFactor;

	@SerializedName("trPayrollCode")
	private int trPayrollCode;

	@SerializedName("trRateCode")
	private String trRateCode;

	@SerializedName("trTimeCharge")
	private double trTimeCharge;

	@SerializedName("trTimeCost")
	private double trTimeCost;

	@SerializedName("trDescription")
	private String trDescription;

	public TimesheetRate()
	{
	}

	/**
	 * Sets only the description, so every other string stays null and every number stays 0.
	 */
	public TimesheetRate(String description)
	{
		trDescription=description;
	}

	public String getTrDescription()
	{
		return trDescription;
	}

	public String getTrRateCode()
	{
		return trRateCode;
	}

	public void setTrDescription(String trDescription)
	{
		this.trDescription=trDescription;
	}
}
