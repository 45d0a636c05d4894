/*
 * Opens the detail tab screen when the user taps a map marker's info window, using data the map
 * activity keeps for each marker to say which entry to show.
 */
package app.customer.listener;

import android.content.Intent;

import com.belvarix.android.modules.privaDexDetails.PrivaDexTabActivity;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MapViewCallback implements GoogleMap.OnInfoWindowClickListener {
    public final PrivaDexMapActivity mapActivity;

    public MapViewCallback(final PrivaDexMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public final void onInfoWindowClick(final Marker marker) {
        // The tapped marker is the key into the activity's markers map, which supplies the code
        // and company for the detail screen.
        final PrivaDexMapActivity.MarkerInfo markerInfo = this.mapActivity.markers.get(marker);
        final Intent privaDexDetails = new Intent(this.mapActivity, PrivaDexTabActivity.class);
        // The detail screen gets the activity's list type plus the marker's code and company under
        // these extra keys.
        privaDexDetails.putExtra("acCustSupp", this.mapActivity.listType);
        privaDexDetails.putExtra("acCode", markerInfo.code);
        privaDexDetails.putExtra("acCompany", markerInfo.company);
        this.mapActivity.startActivity(privaDexDetails);
    }
}
