/*
 * Switches the map activity's map between normal and satellite display when a two-button radio
 * group changes, and bolds the label of the chosen button.
 */
package app.customer.listener;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexMapActivity;
import com.google.android.gms.maps.GoogleMap;

public final class ViewModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final PrivaDexMapActivity mapActivity;
    public final RadioButton listRadio;
    public final RadioButton gridRadio;

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // Only the listRadio id selects the normal map. Any other checked id, gridRadio included,
        // falls through to satellite and bolds gridRadio.
        if (listRadio.getId() == checkedId) {
            // With a null typeface, Android uses the default family in the given style.
            listRadio.setTypeface(null, Typeface.BOLD);
            gridRadio.setTypeface(null, Typeface.NORMAL);
            mapActivity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return;
        }
        listRadio.setTypeface(null, Typeface.NORMAL);
        gridRadio.setTypeface(null, Typeface.BOLD);
        mapActivity.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    public ViewModeCheckedListener(final PrivaDexMapActivity mapActivity, final RadioButton listRadio, final RadioButton gridRadio) {
        this.mapActivity = mapActivity;
        this.listRadio = listRadio;
        this.gridRadio = gridRadio;
    }
}
