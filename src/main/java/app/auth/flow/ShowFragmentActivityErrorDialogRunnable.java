/*
 * A Runnable that shows an error dialog on a BaseFragmentActivity, built through that activity's
 * buildDialog with the api_error_occurred title and the stored message.
 */
package app.auth.flow;

import com.belvarix.android.R;

/**
 * Builds and shows error dialog.
 */
public final class ShowFragmentActivityErrorDialogRunnable implements Runnable {
    public final BaseFragmentActivity activity;
    public final String message;

    public ShowFragmentActivityErrorDialogRunnable(BaseFragmentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Builds, creates and shows in one step, so it must run on the UI thread.
        activity.buildDialog(activity.getString(R.string.api_error_occurred), message).create().show();
    }
}
