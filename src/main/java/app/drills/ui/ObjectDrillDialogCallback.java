package app.drills.ui;

import c.e.a.a.d_2;

import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;

/**
 * Reloads drills for the activity's record key with false, so loadDrills shows no progress.
 */
public final class ObjectDrillDialogCallback implements d_2.f_2 {
    public final ObjectDrillActivity activity;

    public ObjectDrillDialogCallback(ObjectDrillActivity objectDrillActivity) {
        this.activity = objectDrillActivity;
    }

    @Override
    public final void a(d_2 dialog) {
        ObjectDrillActivity objectDrillActivity = activity;
        objectDrillActivity.controller.loadDrills(objectDrillActivity.recordKey, false);
    }
}
