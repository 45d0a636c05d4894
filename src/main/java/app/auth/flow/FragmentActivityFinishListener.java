/*
 * A DialogInterface click listener bound to one BaseFragmentActivity, where a flag set at
 * construction decides whether a click also closes the activity.
 */
package app.auth.flow;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and finishes the activity if requested.
 */
public final class FragmentActivityFinishListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;
    public final boolean finishActivity;

    public FragmentActivityFinishListener(BaseFragmentActivity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, and the dialog is dismissed before any finish call.
        dialogInterface.dismiss();
        if (finishActivity) {
            activity.finish();
        }
    }
}
