/*
 * Row click listener for the drill link list: it looks up the clicked Link in the adapter and asks
 * the activity's controller to open it with the activity's link type and record key. The tag must
 * hold a valid index as text; a non-numeric or out-of-range tag throws.
 */
package app.drills.ui;

import android.view.View;

import app.api.model.Link;

import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;

public final class ObjectDrillClickListener implements View.OnClickListener {
    public final ObjectDrillActivity.LinkListAdapter adapter;

    public ObjectDrillClickListener(ObjectDrillActivity.LinkListAdapter linkListAdapter) {
        this.adapter = linkListAdapter;
    }

    @Override
    public final void onClick(View v) {
        // the row position is stored in the view's tag
        Link link = (Link) this.adapter.links.get(Integer.parseInt(v.getTag().toString()));
        ObjectDrillActivity objectDrillActivity = this.adapter.activity;
        objectDrillActivity.controller.openLink(objectDrillActivity.linkType, objectDrillActivity.recordKey, link, true);
    }
}
