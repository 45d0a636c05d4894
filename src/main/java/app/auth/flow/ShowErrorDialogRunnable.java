/*
 * A Runnable that builds a BaseActivity's error dialog, titled with api_error_occurred and
 * carrying the stored message, then creates and shows it.
 */
package app.auth.flow;

import com.belvarix.android.R;

/**
 * Builds and shows error dialog.
 */
public final class ShowErrorDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;

    public ShowErrorDialogRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Run it on the UI thread, since it shows the dialog directly.
        activity.buildErrorDialog(activity.getString(R.string.api_error_occurred), message).create().show();
    }
}
