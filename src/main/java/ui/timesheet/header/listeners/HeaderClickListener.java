/*
 * View click handler for the timesheet header that sends every click, whichever view was tapped,
 * to the activity's clearFocusAndHideKeyboard, the same call the focus listener makes.
 */
package ui.timesheet.header.listeners;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class HeaderClickListener implements android.view.View.OnClickListener {

    public final TimesheetHeaderActivity activity;

    public HeaderClickListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View v) {
        activity.clearFocusAndHideKeyboard();
    }
}
