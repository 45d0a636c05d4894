/*
 * A DialogInterface click listener bound to one BaseListActivity, where a flag fixed at
 * construction decides whether a click also closes that activity.
 */
package app.auth.flow;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and finishes the list activity if requested.
 */
public final class ListActivityFinishListener implements DialogInterface.OnClickListener {
    public final BaseListActivity activity;
    public final boolean finishActivity;

    public ListActivityFinishListener(BaseListActivity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal happens for every button, and the activity stays open when finishActivity is
        // false.
        dialog.dismiss();
        if (finishActivity) {
            activity.finish();
        }
    }
}
