/*
 * Matches CostCentre field for field, including the cd-prefixed JSON keys. The two are told apart
 * only by the wrapper list that holds them.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class Department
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
