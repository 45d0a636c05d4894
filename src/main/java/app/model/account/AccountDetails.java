/*
 * Holds one account's details as read from JSON by Gson, with each field bound to the key in its
 * SerializedName annotation. Gson fills the fields by reflection after using the no-argument
 * constructor, so most fields have no setter. Callers can read the company, the two VAT codes and
 * the location, and can overwrite only the company name.
 */
package app.model.account;

import com.google.gson.annotations.SerializedName;

public class AccountDetails {

	@SerializedName("acCompany")
	private String acCompany;

	@SerializedName("acAddressLine1")
	private String acAddressLine1;

	@SerializedName("acAddressLine2")
	private String acAddressLine2;

	@SerializedName("acAddressLine3")
	private String acAddressLine3;

	@SerializedName("acAddressLine4")
	private String acAddressLine4;

	@SerializedName("acAddressLine5")
	private String acAddressLine5;

	@SerializedName("acContact")
	private String acContact;

	@SerializedName("acPhone")
	private String acPhone;

	@SerializedName("acPhone2")
	private String acPhone2;

	@SerializedName("acFax")
	private String acFax;

	@SerializedName("acEmailAddr")
	private String acEmailAddr;

	@SerializedName("acPostCode")
	private String acPostCode;

	/**
	 * This is a primitive int, so a missing key leaves it at 0 rather than null, unlike the String
	 * fields.
	 */
	@SerializedName("acCurrency")
	private int acCurrency;

	@SerializedName("acCostCentre")
	private String acCostCentre;

	@SerializedName("acDepartment")
	private String acDepartment;

	@SerializedName("acVATCode")
	private String acVATCode;

	@SerializedName("acInclusiveVATCode")
	private String acInclusiveVATCode;

	/**
	 * Both ledger fields are also int and read as 0 when their key is absent.
	 */
	@SerializedName("acCOSGL")
	private int acCOSGL;

	@SerializedName("acSalesGL")
	private int acSalesGL;

	@SerializedName("acLocation")
	private String acLocation;

	@SerializedName("acCountryCode")
	private String acCountryCode;

	public AccountDetails() {
	}

	public String getAcCompany() {
		return acCompany;
	}

	public void setAcCompany(String acCompany) {
		this.acCompany = acCompany;
	}

	public String getAcInclusiveVATCode() {
		return acInclusiveVATCode;
	}

	public String getAcLocation() {
		return acLocation;
	}

	public String getAcVATCode() {
		return acVATCode;
	}
}
