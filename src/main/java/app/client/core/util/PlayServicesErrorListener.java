/*
 * Dialog click handler that gives the stored Play services error code back to
 * GoogleApiAvailability, which then shows its own resolution dialog over the stored activity. The
 * button that was pressed does not matter.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * "OK" on "Google Play Services Not Currently Available": lets Play services resolve the error.
 */
public final class PlayServicesErrorListener implements DialogInterface.OnClickListener {
    public final GoogleApiAvailability availability;
    public final Activity activity;
    public final int errorCode;

    public PlayServicesErrorListener(final GoogleApiAvailability availability, final Activity activity, final int errorCode) {
        this.availability = availability;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The third argument is the request code that the resolution screen is started with, so
        // its result returns to the activity under code 0.
        this.availability.showErrorDialogFragment(this.activity, this.errorCode, 0);
    }
}
