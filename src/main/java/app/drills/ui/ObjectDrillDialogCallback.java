/*
 * Pull-to-refresh listener for the drill screen: each pull asks the activity's controller to
 * reload drills for the activity's current record key, passing false.
 */
package app.drills.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;

public final class ObjectDrillDialogCallback implements PullToRefreshBase.OnRefreshListener {
    public final ObjectDrillActivity activity;

    public ObjectDrillDialogCallback(ObjectDrillActivity objectDrillActivity) {
        this.activity = objectDrillActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase dialog) {
        // The fields are read at pull time, so if the record key has changed since this listener
        // was created, the new key is the one reloaded.
        ObjectDrillActivity objectDrillActivity = activity;
        objectDrillActivity.controller.loadDrills(objectDrillActivity.recordKey, false);
    }
}
