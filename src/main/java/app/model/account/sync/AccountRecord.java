/*
 * Holds one customer or supplier row from a sync payload: code, company, status caption, contact
 * details, five address lines, post code, email, balance and map coordinates. Gson fills it after
 * using the no-argument constructor. Every field also has a getter and a setter, so code can build
 * or edit a record without JSON.
 */
package app.model.account.sync;

import com.google.gson.annotations.SerializedName;

public class AccountRecord {

	/**
	 * Each JSON key matches its field name exactly, including the ac prefix.
	 */
	@SerializedName("acCode")
	private String acCode;

	@SerializedName("acCompany")
	private String acCompany;

	@SerializedName("acAccStatusCaption")
	private String acAccStatusCaption;

	@SerializedName("acPhone")
	private String acPhone;

	@SerializedName("acContact")
	private String acContact;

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

	@SerializedName("acPostCode")
	private String acPostCode;

	@SerializedName("acEmailAddr")
	private String acEmailAddr;

	/**
	 * Balance and the coordinates are boxed Double, so an absent or null key stays null instead of
	 * 0.0. Callers that unbox one into a double must check for null first, or the unboxing throws
	 * a NullPointerException.
	 */
	@SerializedName("acBalance")
	private Double acBalance;

	@SerializedName("longitude")
	private Double longitude;

	@SerializedName("latitude")
	private Double latitude;

	public AccountRecord() {
	}

	public String getAcAccStatusCaption() {
		return acAccStatusCaption;
	}

	public String getAcAddressLine1() {
		return acAddressLine1;
	}

	public String getAcAddressLine2() {
		return acAddressLine2;
	}

	public String getAcAddressLine3() {
		return acAddressLine3;
	}

	public String getAcAddressLine4() {
		return acAddressLine4;
	}

	public String getAcAddressLine5() {
		return acAddressLine5;
	}

	public Double getAcBalance() {
		return acBalance;
	}

	public String getAcCode() {
		return acCode;
	}

	public String getAcCompany() {
		return acCompany;
	}

	public String getAcContact() {
		return acContact;
	}

	public String getAcEmailAddr() {
		return acEmailAddr;
	}

	public String getAcPhone() {
		return acPhone;
	}

	public String getAcPostCode() {
		return acPostCode;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	/**
	 * The setters mirror the getters one for one and do no checks, so null or empty strings are
	 * stored as given.
	 */
	public void setAcAccStatusCaption(String acAccStatusCaption) {
		this.acAccStatusCaption = acAccStatusCaption;
	}

	public void setAcAddressLine1(String acAddressLine1) {
		this.acAddressLine1 = acAddressLine1;
	}

	public void setAcAddressLine2(String acAddressLine2) {
		this.acAddressLine2 = acAddressLine2;
	}

	public void setAcAddressLine3(String acAddressLine3) {
		this.acAddressLine3 = acAddressLine3;
	}

	public void setAcAddressLine4(String acAddressLine4) {
		this.acAddressLine4 = acAddressLine4;
	}

	public void setAcAddressLine5(String acAddressLine5) {
		this.acAddressLine5 = acAddressLine5;
	}

	/**
	 * Accepts null, which returns the balance to the same state as an absent key.
	 */
	public void setAcBalance(Double acBalance) {
		this.acBalance = acBalance;
	}

	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}

	public void setAcCompany(String acCompany) {
		this.acCompany = acCompany;
	}

	public void setAcContact(String acContact) {
		this.acContact = acContact;
	}

	public void setAcEmailAddr(String acEmailAddr) {
		this.acEmailAddr = acEmailAddr;
	}

	public void setAcPhone(String acPhone) {
		this.acPhone = acPhone;
	}

	public void setAcPostCode(String acPostCode) {
		this.acPostCode = acPostCode;
	}

	/**
	 * Stores the value exactly as given, with no range check.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
