/*
 * A stateless click listener where any button simply closes the dialog.
 */
package app.auth.flow;

import android.content.DialogInterface;

/**
 * Dismisses dialog without calling any other methods.
 */
public final class NoOpDismissListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so callers can share this single instance.
     */
    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
