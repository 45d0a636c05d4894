/*
 * Gson-mapped location record holding address lines, contact details, ledger account numbers, cost
 * centre and department codes, and override flags. Only the code and the name have getters, and
 * every other value is set by Gson from the matching key.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class Location
{
	/**
	 * Five separate address-line fields, each null when its key is absent. No joining or trimming
	 * happens here.
	 */
	@SerializedName("loAddressLine1")
	private String loAddressLine1;

	@SerializedName("loAddressLine2")
	private String loAddressLine2;

	@SerializedName("loAddressLine3")
	private String loAddressLine3;

	@SerializedName("loAddressLine4")
	private String loAddressLine4;

	@SerializedName("loAddressLine5")
	private String loAddressLine5;

	@SerializedName("loArea")
	private String loArea;

	/**
	 * Each GL field here is an int, so a missing key reads as 0 rather than null.
	 */
	@SerializedName("loBalSheetGL")
	private int loBalSheetGL;

	@SerializedName("loCode")
	private String loCode;

	@SerializedName("loContact")
	private String loContact;
	
	/**
	 * Cost centre and department are held as plain strings, not as CostCentre or Department
	 * objects. Nothing here checks that they match a real entry.
	 */
	@SerializedName("loCostCentre")
	private String loCostCentre;
	
	@SerializedName("loCostOfSalesGL")
	private int loCostOfSalesGL;
	
	@SerializedName("loCurrency")
	private int loCurrency;
	
	@SerializedName("loDepartment")
	private String loDepartment;
	
	@SerializedName("loEmailAddr")
	private String loEmailAddr;
	
	@SerializedName("loFax")
	private String loFax;
	
	@SerializedName("loModem")
	private String loModem;
	
	@SerializedName("loName")
	private String loName;
	

	/**
	 * All the override flags are booleans, so any flag missing from the JSON reads as false.
	 */
	@SerializedName("loOverrideBinLocation")
	private boolean loOverrideBinLocation;

	@SerializedName("loOverrideCCDept")
	private boolean loOverrideCCDept;

	@SerializedName("loOverrideCostPrice")
	private boolean loOverrideCostPrice;

	@SerializedName("loOverrideGLCodes")
	private boolean loOverrideGLCodes;

	@SerializedName("loOverrideReorderPrice")
	private boolean loOverrideReorderPrice;

	@SerializedName("loOverrideSalesPrice")
	private boolean loOverrideSalesPrice;

	@SerializedName("loOverrideSupplier")
	private boolean loOverrideSupplier;

	@SerializedName("loPandLGL")
	private int loPandLGL;

	@SerializedName("loPhone")
	private String loPhone;

	@SerializedName("loPurchaseReturnGL")
	private int loPurchaseReturnGL;

	@SerializedName("loRep")
	private String loRep;

	@SerializedName("loSalesGL")
	private int loSalesGL;

	@SerializedName("loSalesReturnGL")
	private int loSalesReturnGL;

	@SerializedName("loTagged")
	private boolean loTagged;

	@SerializedName("loWIPGL")
	private int loWIPGL;

	@SerializedName("loWOPIssuedWIPGL")
	private int loWOPIssuedWIPGL;

	/**
	 * Returns null when "loCode" is absent.
	 */
	public String getLoCode(){return loCode;}

	public String getLoName(){return loName;}
}
