/*
 * A Runnable that builds a BaseListActivity's error dialog with the api_error_occurred title and
 * the stored message, then creates and shows it.
 */
package app.auth.flow;

import com.belvarix.android.R;

/**
 * Builds and shows error dialog.
 */
public final class ShowListActivityErrorDialogRunnable implements Runnable {
    public final BaseListActivity activity;
    public final String message;

    public ShowListActivityErrorDialogRunnable(BaseListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Showing the dialog directly requires running this on the UI thread.
        activity.buildErrorDialog(activity.getString(R.string.api_error_occurred), message).create().show();
    }
}
