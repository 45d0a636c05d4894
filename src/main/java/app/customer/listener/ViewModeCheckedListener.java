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
        if (listRadio.getId() == checkedId) {
            listRadio.setTypeface((Typeface) null, 1);
            gridRadio.setTypeface((Typeface) null, 0);
            mapActivity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return;
        }
        listRadio.setTypeface((Typeface) null, 0);
        gridRadio.setTypeface((Typeface) null, 1);
        mapActivity.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    public ViewModeCheckedListener(final PrivaDexMapActivity mapActivity, final RadioButton listRadio, final RadioButton gridRadio) {
        this.mapActivity = mapActivity;
        this.listRadio = listRadio;
        this.gridRadio = gridRadio;
    }
}
