/*
 * Yes handler for "Copy Timesheet As New". It hides the keyboard, then opens
 * TimesheetCalendarActivity for a result, passing the source document reference and the tab
 * activity's navigation bar height as extras.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtils;
import com.belvarix.android.modules.transactions.timesheet.TimesheetCalendarActivity;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class CopyAsNewCalendarListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public CopyAsNewCalendarListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String docOurRef = activity.docOurRef;
        AppUtils.hideKeyboard(activity);
        Intent intent = new Intent(activity, TimesheetCalendarActivity.class);
        intent.putExtra("NavBarHeightPx", activity.tabActivity.navBarHeightPx);
        intent.putExtra("DocumentOurRef", docOurRef);
        // Request code 101 marks a plain copy; the zero-hours copy sends identical extras with
        // 102, so this number is all that tells the two results apart.
        activity.startActivityForResult(intent, 101);
    }
}
