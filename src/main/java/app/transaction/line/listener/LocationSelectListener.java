/*
 * Handles picking a stock location from a dialog list, turning which into a code through the
 * cached locations list. If the code differs from the line's current one, it updates the screen
 * text and the line's code and name. It then requests default line values again with applyDefault
 * 0, so the line's own quantity is kept, and marks the line changed. Re-picking the current
 * location does nothing.
 */
package app.transaction.line.listener;

import android.content.DialogInterface;

import app.api.model.LookupCache;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

public final class LocationSelectListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentLineActivity activity;

    public LocationSelectListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        String newCode = (String) LookupCache.INSTANCE.lookupListCodeForIndex(which, LookupCache.LookupType.lvLocations);
        if (!newCode.equals(activity.line.getTlLocation())) {
            //Change confirmed
            activity.locationView.setText(activity.locationNames[which]);
            activity.line.setTlLocation(newCode);
            activity.line.setTlLocationName(LookupCache.INSTANCE.getLocation(newCode));
            activity.lineController.applyDefaultLine(activity.document, activity.document.getThOurRef().toUpperCase(), activity.line, true, 0);
            activity.markChanged();
        }
    }
}
