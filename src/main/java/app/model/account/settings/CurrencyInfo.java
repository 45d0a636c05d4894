/*
 * Gson-mapped settings object holding only the currency symbol read from "scSymbol".
 */
package app.model.account.settings;

import com.google.gson.annotations.SerializedName;

public class CurrencyInfo
{
	@SerializedName("scSymbol")
	public String scSymbol;

	public String getScSymbol(){return scSymbol;}

	public void setScSymbol(String scSymbol){this.scSymbol=scSymbol;}
}
