/*
 * Click handler for the other details screen that calls the activity's hideKeyboard on any click,
 * whichever view fired it.
 */
package ui.timesheet.otherdetails.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.timesheet.timesheetLineMoreDetails.ui.TimesheetOtherDetailsActivity;

public final class ClickListener implements android.view.View.OnClickListener {

    public final TimesheetOtherDetailsActivity activity;

    public ClickListener(final TimesheetOtherDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v) {
        activity.hideKeyboard();
    }
}
