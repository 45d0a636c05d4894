package app.customer.listener;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexMapActivity;

public final class MapViewCallback implements c.d.a.b.i.a_2.a_3 {
    public final PrivaDexMapActivity mapActivity;

    public MapViewCallback(final PrivaDexMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }
}
