/*
 * Reacts only when focus is gained, passing it to the header activity's clearFocusAndHideKeyboard.
 * A focus loss is ignored, so clearing focus does not fire the call a second time.
 */
package ui.timesheet.header.listeners;

import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    public final TimesheetHeaderActivity activity;

    public FocusChangeListener(final TimesheetHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final android.view.View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.clearFocusAndHideKeyboard();
        }
    }
}
