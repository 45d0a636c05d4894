/*
 * Wraps the "currencies" array. The list is null when the key is missing.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Currencies
{
	@SerializedName("currencies")
	private List<Currency>currencies;

	public List<Currency> getCurrencies(){return currencies;}
}
