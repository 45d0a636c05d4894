/*
 * Gson-mapped cost centre with code, name and inactive flag. Nothing here filters out inactive
 * entries.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class CostCentre
{
	@SerializedName("cdCode")
	private String cdCode;

	@SerializedName("cdInactive")
	private boolean cdInactive;

	@SerializedName("cdName")
	private String cdName;

	public String getCdCode(){return cdCode;}

	public String getCdName(){return cdName;}
}
