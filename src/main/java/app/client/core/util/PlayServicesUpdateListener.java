/*
 * Dialog click handler that asks Google Play services to make itself available on the device,
 * starting from the stored activity. The button that was pressed does not matter.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * "Yes" on "Google Play Services Update Required": starts the Play services update.
 */
public final class PlayServicesUpdateListener implements DialogInterface.OnClickListener {
    public final GoogleApiAvailability availability;
    public final Activity activity;

    public PlayServicesUpdateListener(final GoogleApiAvailability availability, final Activity activity) {
        this.availability = availability;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The returned task is not observed, so this click never reacts to whether the update
        // succeeds.
        this.availability.makeGooglePlayServicesAvailable(this.activity);
    }
}
