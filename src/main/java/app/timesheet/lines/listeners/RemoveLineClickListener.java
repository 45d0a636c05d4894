/*
 * Removes a row from the activity's lines list once the user confirms in a dialog, then clears the
 * activity's record of the swiped row.
 */
package app.timesheet.lines.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.belvarix.android.modules.transactions.timesheet.MyTransTimesheetLinesActivity;

public final class RemoveLineClickListener implements DialogInterface.OnClickListener {

    public final MyTransTimesheetLinesActivity activity;
    public final View view;

    public RemoveLineClickListener(MyTransTimesheetLinesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // removeItem is given the view's list position minus one, so the index passed on is one
        // below what getPositionForView reports.
        activity.linesList.removeItem(activity.linesList.getPositionForView(view) - 1);
        // Setting swipedPosition to -1 after removal means no row is left marked as swiped.
        activity.swipedPosition = -1;
    }
}
