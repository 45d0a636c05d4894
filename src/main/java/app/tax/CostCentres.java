/*
 * Wraps the JSON array under "cost_centres". The list is null if the key is absent.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CostCentres
{
	@SerializedName("cost_centres")
	private List<CostCentre>costCentres;

	public List<CostCentre> getCostCentres(){return costCentres;}
}
