/*
 * A DialogInterface click listener bound to one BaseActivity, where a flag fixed at construction
 * decides whether a click also closes that activity.
 */
package app.auth.flow;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and finishes the activity if requested.
 */
public final class ActivityFinishListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final boolean finishActivity;

    public ActivityFinishListener(BaseActivity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, whichever button was pressed. With finishActivity false,
        // the activity stays open.
        dialog.dismiss();
        if (finishActivity) {
            activity.finish();
        }
    }
}
