/*
 * Wraps the "locations" array. The list is null when the key is missing, and the setter replaces
 * it whole.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Locations
{
	@SerializedName("locations")
	private List<Location>locations;

	public List<Location> getLocations(){return locations;}

	public void setLocations(List<Location> locations){this.locations=locations;}
}
