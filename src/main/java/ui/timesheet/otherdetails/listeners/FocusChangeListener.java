/*
 * On focus gain only, the watched view calls the other details activity's hideKeyboard, matching
 * its click listener. Focus loss is ignored.
 */
package ui.timesheet.otherdetails.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.timesheet.timesheetLineMoreDetails.ui.TimesheetOtherDetailsActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final TimesheetOtherDetailsActivity activity;

    public FocusChangeListener(final TimesheetOtherDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.hideKeyboard();
        }
    }
}
