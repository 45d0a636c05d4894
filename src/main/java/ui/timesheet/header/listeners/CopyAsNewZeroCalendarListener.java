/*
 * Yes handler for "Copy Timesheet As New (Zero Hours)". It hides the keyboard, then opens
 * TimesheetCalendarActivity for a result, passing the source document reference and the navigation
 * bar height as extras.
 */
package ui.timesheet.header.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtils;
import com.belvarix.android.modules.transactions.timesheet.TimesheetCalendarActivity;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class CopyAsNewZeroCalendarListener implements DialogInterface.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public CopyAsNewZeroCalendarListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String docOurRef = activity.docOurRef;
        AppUtils.hideKeyboard(activity);
        Intent intent = new Intent(activity, TimesheetCalendarActivity.class);
        intent.putExtra("NavBarHeightPx", activity.tabActivity.navBarHeightPx);
        intent.putExtra("DocumentOurRef", docOurRef);
        // Request code 102 marks the zero-hours copy; the plain copy sends identical extras with
        // 101, so this number is all that tells the two results apart.
        activity.startActivityForResult(intent, 102);
    }
}
