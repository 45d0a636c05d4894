/*
 * Gson-mapped general-ledger account with code, name, type, parent and several flags. Only the
 * code and the name have getters.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class GlAccount
{
	@SerializedName("glAltCode")
	private String glAltCode;

	@SerializedName("glCarryFwd")
	private int glCarryFwd;

	@SerializedName("glClass")
	private int glClass;

	/**
	 * Numeric, unlike the string codes in the other records. A missing key yields 0, which is
	 * indistinguishable from a real code of 0.
	 */
	@SerializedName("glCode")
	private int glCode;

	@SerializedName("glCurrency")
	private int glCurrency;

	@SerializedName("glForceJobCode")
	private boolean glForceJobCode;

	@SerializedName("glInactive")
	private boolean glInactive;

	@SerializedName("glName")
	private String glName;

	@SerializedName("glPage")
	private boolean glPage;

	/**
	 * Also an int, so a missing key reads as 0.
	 */
	@SerializedName("glParent")
	private int glParent;

	@SerializedName("glRevalue")
	private boolean glRevalue;

	@SerializedName("glSubtotal")
	private boolean glSubtotal;

	@SerializedName("glTotal")
	private boolean glTotal;

	@SerializedName("glType")
	private String glType;

	public int getGlCode(){return glCode;}

	public String getGlName(){return glName;}
}
